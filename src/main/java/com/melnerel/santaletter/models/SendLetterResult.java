/*
 * Carries the guid returned for a letter once it has been sent.
 */
package com.melnerel.santaletter.models;

public class SendLetterResult
{
    private String guid;

    public String getGuid()
    {
        return guid;
    }
}
