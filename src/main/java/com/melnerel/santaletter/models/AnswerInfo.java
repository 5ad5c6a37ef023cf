/*
 * Holds one answer: its guid, message text and creation time. It has getters only, so nothing
 * shown here sets the fields.
 */
package com.melnerel.santaletter.models;

import java.util.Date;

public class AnswerInfo
{
    private String guid;
    private String message;
    private Date createdAt;

    public String getGuid()
    {
        return guid;
    }

    public String getMessage()
    {
        return message;
    }

    public Date getCreatedAt()
    {
        return createdAt;
    }
}
