/*
 * Empty marker posted on the event bus after new answers are saved.
 */
package com.melnerel.santaletter.service;

public class AnswersChangedEvent
{
}
