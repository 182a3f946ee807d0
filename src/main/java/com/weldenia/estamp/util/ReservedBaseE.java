/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.weldenia.estamp.util;

public abstract class ReservedBaseE {}
