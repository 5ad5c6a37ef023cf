/*
 * Holds either a value or an exception from a call; hasError tells which, and the other field
 * stays null.
 */
package com.melnerel.santaletter.client;

public class ApiResult<T>
{
    private Exception error;

    private T value;

    public ApiResult(T value)
    {
        this.value = value;
    }

    public ApiResult(Exception ex)
    {
        error = ex;
    }

    public Exception getError()
    {
        return error;
    }

    public T getValue()
    {
        return value;
    }

    public boolean hasError()
    {
        return error != null;
    }
}
