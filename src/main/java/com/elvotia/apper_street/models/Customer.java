/*
 * An empty model; CurrentCustomer holds one until logOut sets it to null.
 */
package com.elvotia.apper_street.models;

public class Customer {
}
