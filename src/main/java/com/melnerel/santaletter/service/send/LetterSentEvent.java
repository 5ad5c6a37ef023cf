package com.melnerel.santaletter.service.send;

/**
 * LetterSentEvent
 * Event fired on a letter was sent
 */

public class LetterSentEvent {
    /**
     * Carries only the id, created after the guid has been stored.
     */
    private Long letterId;

    public LetterSentEvent(Long letterId) {
        this.letterId = letterId;
    }

    public Long getLetterId() {
        return letterId;
    }
}
