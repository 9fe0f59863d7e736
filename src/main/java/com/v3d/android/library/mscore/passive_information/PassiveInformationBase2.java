/*
 * Declares an empty abstract class; it holds no state and cannot be instantiated directly.
 */
package com.v3d.android.library.mscore.passive_information;

public abstract class PassiveInformationBase2 {
}
