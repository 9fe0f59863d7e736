/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zalbetia.mxo.internal.legacy;

public abstract class AbstractLegacyHook {
}
