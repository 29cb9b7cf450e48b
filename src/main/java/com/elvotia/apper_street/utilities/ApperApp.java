/*
 * Sets up the process when the Android app starts: it installs MultiDex, records the application
 * context, gets Firebase Analytics, starts push-notification registration and registers
 * RxActivityResult. It also holds the current activity and navigation activity that screens set on
 * it, and the app is treated as in the background when no current activity is set. It resolves the
 * client id and base URL, preferring a value stored in shared preferences and falling back to a
 * resource string or Endpoints.BASE_URL.
 */
package com.elvotia.apper_street.utilities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.apperstreet.lamudita.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvotia.apper_street.activities.BaseAppCompatActivity;
import com.elvotia.apper_street.activities.BaseNavigationActivity;
import com.elvotia.apper_street.services.CurrentCustomer;
import com.elvotia.apper_street.services.ShoppingCart;
import com.elvotia.apper_street.services.android.RegistrationPushNotificationsIntentService_;
import com.elvotia.apper_street.services.api.Endpoints;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.res.StringRes;

import rx_activity_result.RxActivityResult;

@EApplication
public class ApperApp extends Application {

    /**
     * Static so code without a Context can reach it; it is null until onCreate has run.
     */
    private static Context context;
    private static FirebaseAnalytics analytics;
    private BaseNavigationActivity navigationActivity;
    private BaseAppCompatActivity mCurrentActivity = null;

    /**
     * Injected by the generated ApperApp_ subclass before onCreate runs, so freshStart can use it.
     */
    @Bean
    protected ShoppingCart shoppingCart;

    @Bean
    protected CurrentCustomer currentCustomer;

    /**
     * Filled from the string resource with the same name; getClientId falls back to it.
     */
    @StringRes
    protected String client_id;

    private static final String PREF_CLIENT_ID = "prefClientId";
    private static final String PREF_BASE_URL = "prefBaseUrl";

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the push-registration service starts, so code reached from there can already
        // use getContext().
        context = getApplicationContext();
        initGoogleAnalytics();
        // The "if_needed" extra is passed with the intent for the registration service to read;
        // the service is started on every launch.
        RegistrationPushNotificationsIntentService_.intent(this).extra("type", "if_needed").start();
        RxActivityResult.register(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, because classes in secondary dex files must be loadable before any
        // of them are touched.
        MultiDex.install(this);
    }

    public static Context getContext(){
        return context;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    private void initGoogleAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    private void initCustomActivityCrash() {
        CustomActivityOnCrash.setDefaultErrorActivityDrawable(R.drawable.common_logo_client);
        CustomActivityOnCrash.install(this);
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }


    public void freshStart() {
        // Empties the cart first, then logs the customer out.
        shoppingCart.clear();
        currentCustomer.logOut();
    }

    public BaseNavigationActivity getCurrentNavigationActivity() {
        return navigationActivity;
    }

    public void setCurrentNavigationActivity(BaseNavigationActivity navigationActivity) {
        this.navigationActivity = navigationActivity;
    }

    /**
     * Get the current activity
     * @return BaseAppCompatActivity
     */
    public BaseAppCompatActivity getCurrentActivity(){
        return mCurrentActivity;
    }
    /**
     * Sets the current activity
     * @param mCurrentActivity BaseAppCompatActivity The activity to be set
     */
    public void setCurrentActivity(BaseAppCompatActivity mCurrentActivity){
        this.mCurrentActivity = mCurrentActivity;
    }

    /**
     * Check if app is running in background
     * @return boolean
     */
    public boolean isAppOnBackground(){
        // Depends on screens setting and clearing the current activity; if one is never cleared,
        // the app reads as in the foreground.
        return getCurrentActivity() == null;
    }

    public String getClientId() {
        String clientId = preferencesGetClientId();
        if (TextUtils.isEmpty(clientId)) {
            // An empty stored value counts as missing, so storing "" brings back the resource
            // default.
            clientId = client_id;
        }
        return clientId;
    }

    public String getBaseUrl() {
        String baseUrl = preferencesGetBaseUrl();
        // preferencesGetBaseUrl already defaults to BASE_URL, so this fallback is only reached
        // when an empty string was stored.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Endpoints.BASE_URL;
        }
        return baseUrl;
    }

    public void preferencesPutClientId(String clientId) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREF_CLIENT_ID, clientId);
        // commit() writes synchronously on the calling thread; its boolean result is ignored here.
        editor.commit();
    }

    public String preferencesGetClientId() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_CLIENT_ID, "");
    }

    public void preferencesPutBaseUrl(String baseUrl) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(PREF_BASE_URL, baseUrl);
        editor.commit();
    }

    public String preferencesGetBaseUrl() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_BASE_URL, Endpoints.BASE_URL);
    }

}
