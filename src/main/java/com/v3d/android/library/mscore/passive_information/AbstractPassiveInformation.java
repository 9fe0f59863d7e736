/*
 * Empty abstract base type, declaring no state or methods to inherit.
 */
package com.v3d.android.library.mscore.passive_information;

public abstract class AbstractPassiveInformation {

}
