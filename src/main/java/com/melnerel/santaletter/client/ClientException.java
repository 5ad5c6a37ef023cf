package com.melnerel.santaletter.client;

public class ClientException extends Exception
{
    private Exception cause;

    public ClientException(Exception e)
    {
        super(e);
        cause = e;
    }
}
