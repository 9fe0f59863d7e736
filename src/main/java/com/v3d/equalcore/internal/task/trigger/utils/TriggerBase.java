/*
 * Empty abstract type with no members, adding no behaviour of its own.
 */
package com.v3d.equalcore.internal.task.trigger.utils;

public abstract class TriggerBase {
}
