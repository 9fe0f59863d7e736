/*
 * Declares an empty abstract class, with no fields or methods.
 */
package com.v3d.android.library.mscore.passive_information;

public abstract class PassiveInformationBase3 {
}
