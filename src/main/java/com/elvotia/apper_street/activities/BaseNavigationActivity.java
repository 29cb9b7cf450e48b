/*
 * Keeps ApperApp's current navigation activity set from onCreate until onDestroy, a wider window
 * than the resume-to-pause registration inherited from BaseAppCompatActivity.
 */
package com.elvotia.apper_street.activities;

import android.os.Bundle;

public class BaseNavigationActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApperApp().setCurrentNavigationActivity(this);
    }

    @Override
    protected void onDestroy() {
        getApperApp().setCurrentNavigationActivity(null);
        super.onDestroy();
    }
}
