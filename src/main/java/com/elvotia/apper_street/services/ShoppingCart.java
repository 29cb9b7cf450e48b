/*
 * App-wide singleton holding the web service's cart id; clear nulls it, and FreshStartTest expects
 * ApperApp.freshStart to do so.
 */
package com.elvotia.apper_street.services;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ShoppingCart {

    /** The cart_id of the cart that the web service made */
    String cartId;

    public void clear() {
        cartId = null;
    }
}
