/*
 * Marks a reply that arrived but was unsuccessful or unparsable; carries no cause.
 */
package com.melnerel.santaletter.client;

public class ServerException extends Exception
{
}
