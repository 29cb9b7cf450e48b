/*
 * Hands each resumed activity to ApperApp as the current one and clears it on pause, so the app
 * holds null whenever no activity is resumed.
 */
package com.elvotia.apper_street.activities;

import android.app.Activity;

import com.elvotia.apper_street.utilities.ApperApp;

public class BaseAppCompatActivity extends Activity {

    protected ApperApp getApperApp() {
        return (ApperApp) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApperApp().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        getApperApp().setCurrentActivity(null);
        super.onPause();
    }
}
