/*
 * Steps one BaseNavigationActivity through create, start, resume, pause, stop and destroy,
 * checking the app's records after each step: the navigation activity spans create to destroy, and
 * the current activity spans resume to pause.
 */
package com.elvotia.apper_street.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvotia.apper_street.utilities.ApperApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    @Test
    public void activitiesHandThemselvesToTheApp() {
        ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
        // With no activity resumed yet, the app reports itself in the background.
        assertTrue(app.isAppOnBackground());
        ActivityController<BaseNavigationActivity> controller = Robolectric.buildActivity(BaseNavigationActivity.class).create();
        BaseNavigationActivity activity = controller.get();
        assertSame(activity, app.getCurrentNavigationActivity());
        controller.start().resume();
        assertSame(activity, app.getCurrentActivity());
        assertFalse(app.isAppOnBackground());
        controller.pause();
        // Pause alone, before stop, is enough for the app to count as in the background again.
        assertTrue(app.isAppOnBackground());
        controller.stop().destroy();
        assertNull(app.getCurrentNavigationActivity());
    }
}
