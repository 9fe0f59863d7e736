/*
 * Declares an empty abstract base type with no members.
 */
package com.zalbetia.mxo.internal.legacy;

public abstract class BaseNotification {
}
