/*
 * Carries the id and type of a tapped list row over the event bus to the subscriber that opens
 * that letter.
 */
package com.melnerel.santaletter.ui.list;

import com.melnerel.santaletter.models.LetterType;

public class LetterClickEvent {
    private Long letterId;

    private LetterType letterType;

    public LetterClickEvent(Long letterId, LetterType letterType) {
        this.letterId = letterId;
        this.letterType = letterType;
    }

    public Long getLetterId() {
        return letterId;
    }

    public LetterType getLetterType() {
        return letterType;
    }
}
