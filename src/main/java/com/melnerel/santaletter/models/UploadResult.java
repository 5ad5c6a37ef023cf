/*
 * Gson target for the upload reply; blobkey must match the JSON field name exactly.
 */
package com.melnerel.santaletter.models;

public class UploadResult
{
    private String blobkey;

    public String getBlobkey()
    {
        return blobkey;
    }

    public void setBlobkey(String blobkey)
    {
        this.blobkey = blobkey;
    }
}
