/*
 * An empty class with no fields, methods or constructor of its own.
 */
package com.melnerel.santaletter;

public class Placeholder {
}
