/*
 * Empty abstract class that declares no fields or methods.
 */
package com.v3d.android.library.mscore.passive_information;

public abstract class PassiveInfoBase2 {
}
