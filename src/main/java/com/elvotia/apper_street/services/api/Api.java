/*
 * Builds the Retrofit Endpoints client once, in init, from the app's base URL, with Gson bodies
 * and RxJava Observable returns; the other fields are app-wide beans that ApiTest expects Api_ to
 * fill. app must be set before init, and getEndpoints returns null until init has run. The base
 * URL is read only then, so changing the setting needs a new instance, as ApiTest.freshApi makes.
 */
package com.elvotia.apper_street.services.api;

import com.elvotia.apper_street.services.Appearance;
import com.elvotia.apper_street.services.CurrentCustomer;
import com.elvotia.apper_street.services.GlobalCache;
import com.elvotia.apper_street.services.PayPal;
import com.elvotia.apper_street.services.ShoppingCart;
import com.elvotia.apper_street.utilities.ApperApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    protected int text_generic_error;
    protected ApperApp app;
    protected GlobalCache cache;
    protected CurrentCustomer currentCustomer;
    protected ShoppingCart shoppingCart;
    protected Appearance appearance;
    protected PayPal payPal;

    private Endpoints endpoints;

    protected void init() {
        endpoints = new Retrofit.Builder()
                .baseUrl(app.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Endpoints.class);
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }
}
