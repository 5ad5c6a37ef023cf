/*
 * Bus event holding the text that CreateActivity.sendMessage saves as a TEXT letter.
 */
package com.melnerel.santaletter.ui.create.event;

public class TextLetter {
    private String message;

    public TextLetter(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
