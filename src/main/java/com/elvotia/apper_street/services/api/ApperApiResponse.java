/*
 * Generic reply shape: Gson fills success and a data payload of type T.
 */
package com.elvotia.apper_street.services.api;

public class ApperApiResponse<T> {
    public boolean success;
    public T data;
}
