package com.melnerel.santaletter.service.send;

/**
 * SendErrorEvent
 * Event fired on sending a letter was failed
 */

public class SendErrorEvent {
    /**
     * Id of the letter whose send failed. The error may come from the URL request, the upload or
     * the send.
     */
    private Long letterId;
    private Exception error;

    public SendErrorEvent(Long letterId, Exception error) {
        this.letterId = letterId;
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

    public Long getLetterId() {
        return letterId;
    }
}
