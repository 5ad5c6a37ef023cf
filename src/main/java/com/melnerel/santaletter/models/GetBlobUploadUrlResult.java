/*
 * Holds the single URL returned for a blob upload request.
 */
package com.melnerel.santaletter.models;

public class GetBlobUploadUrlResult
{
    private String url;

    public String getUrl()
    {
        return url;
    }
}
