/*
 * Declares an empty abstract holder type with no members.
 */
package com.v3d.android.library.mscore.passive_information;

public abstract class PassiveInfoHolder {
}
