/*
 * Declares an empty abstract base class with no members.
 */
package com.zalbetia.mxo.internal.legacy;

public abstract class BaseNotificationAction {
}
