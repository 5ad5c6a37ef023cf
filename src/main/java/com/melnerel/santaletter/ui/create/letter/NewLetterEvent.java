/*
 * Empty marker event; on receiving it, TextFragment clears its message and its sending flag.
 */
package com.melnerel.santaletter.ui.create.letter;

public class NewLetterEvent {
}
