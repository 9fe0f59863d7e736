/*
 * Declares an empty abstract base whose non-null type parameter T is covariant.
 */
package com.v3d.android.library.radio.radio.processing.abstracts

abstract class Processor<out T : Any>
