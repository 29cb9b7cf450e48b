/*
 * App-wide singleton holding the current customer; logOut nulls it, and FreshStartTest expects
 * ApperApp.freshStart to do the same.
 */
package com.elvotia.apper_street.services;

import com.elvotia.apper_street.models.Customer;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class CurrentCustomer {

    Customer customer;

    public void logOut() {
        customer = null;
    }
}
