/*
 * Empty marker event; subscribers react to its type alone.
 */
package com.melnerel.santaletter;

public class AudioBecomingNoisyEvent
{
}
