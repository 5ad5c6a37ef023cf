/*
 * Outgoing letter, filled through setters only: recipient, message or blob key, creation time,
 * type and locale. The send test reads the same names, to, message, blobKey and type, from the
 * JSON the backend receives.
 */
package com.melnerel.santaletter.models;

import java.util.Date;

public class LetterInfo
{
    private String to;
    private String message;
    private String blobKey;
    private Date createdAt;
    private LetterType type;
    private String locale;

    public void setTo(String to)
    {
        this.to = to;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setBlobKey(String blobKey)
    {
        this.blobKey = blobKey;
    }

    public void setCreatedAt(Date createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setType(LetterType type)
    {
        this.type = type;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }
}
