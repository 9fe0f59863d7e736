package com.zalbetia.mxo

/**
 * A [Throwable] class that represents an internal SDK error.
 *
 * @property systemCode The [systemCode] for this throwable.
 * @property errorMessage The error message for this throwable.
 */
public class MXOErrorSdk internal constructor(
    private val systemCode: Int,
    private val errorMessage: String
) : MXOError(errorMessage)
