/*
 * Declares an empty utility class with no fields or methods.
 */
package com.selrimex.broadcast.smr;

public class SMRUtils {
}
