/*
 * Enumerates the four kinds a letter can take.
 */
package com.melnerel.santaletter.models;

public enum LetterType
{
    TEXT,
    AUDIO,
    PICTURE,
    COLLAGE
}
