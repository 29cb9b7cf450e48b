/*
 * Fills the cart id and the customer on the app-wide singletons, then checks that
 * ApperApp.freshStart nulls both.
 */
package com.elvotia.apper_street.services;

import static org.junit.Assert.assertNull;

import com.elvotia.apper_street.models.Customer;
import com.elvotia.apper_street.utilities.ApperApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreshStartTest {

    @Test
    public void freshStartEmptiesTheCartAndLogsOut() {
        ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
        // getInstance_ on the app gives the same singleton instances that freshStart is expected
        // to clear.
        ShoppingCart cart = ShoppingCart_.getInstance_(app);
        CurrentCustomer customer = CurrentCustomer_.getInstance_(app);
        cart.cartId = "42";
        customer.customer = new Customer();
        app.freshStart();
        assertNull(cart.cartId);
        assertNull(customer.customer);
    }
}
