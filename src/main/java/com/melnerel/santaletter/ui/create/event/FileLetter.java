/*
 * Bus event carrying a saved file's name and letter type; CreateActivity.sendBlob turns it into
 * the bundle for LetterSaveCallbacks.
 */
package com.melnerel.santaletter.ui.create.event;

import com.melnerel.santaletter.models.LetterType;

public class FileLetter {
    private String filename;
    private LetterType letterType;

    public FileLetter(String filename, LetterType letterType) {
        this.filename = filename;
        this.letterType = letterType;
    }

    public String getFilename() {
        return filename;
    }

    public LetterType getLetterType() {
        return letterType;
    }
}
