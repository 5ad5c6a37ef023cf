package com.melnerel.santaletter.ui.create;

/**
 * LetterEditors must implement this interface.
 */
public interface LetterEditor {
    /**
     * Returns a state of a letter.
     * If letter is saved, it returns true; otherwise; false
     *
     * @return a state of letter
     */
    boolean isSaved();

    /**
     * Removes all changes in the letter.
     */
    void discardChanges();
}
