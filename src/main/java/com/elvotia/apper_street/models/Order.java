/*
 * An empty model type with an empty nested Promotions type.
 */
package com.elvotia.apper_street.models;

public class Order {

    public static class Promotions {
    }
}
