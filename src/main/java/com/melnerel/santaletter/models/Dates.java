/*
 * Gson date pattern for API JSON, ending in a numeric zone offset.
 */
package com.melnerel.santaletter.models;

public interface Dates
{
    String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
}
