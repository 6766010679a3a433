/*
 * Declares an empty class with no fields or methods.
 */
package com.raltetix.jni;

public class JniPlaceholder {
}
