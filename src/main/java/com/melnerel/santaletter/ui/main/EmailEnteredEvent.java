package com.melnerel.santaletter.ui.main;

/**
 * Carries no data. Posted by ParentsFragment and handled by MainActivity.onEmailEntered.
 */
public class EmailEnteredEvent {
}
