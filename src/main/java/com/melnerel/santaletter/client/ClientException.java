/*
 * Wraps a failed-request exception as its cause, apart from server failures.
 */
package com.melnerel.santaletter.client;

public class ClientException extends Exception
{
    public ClientException(Exception e)
    {
        super(e);
    }
}
