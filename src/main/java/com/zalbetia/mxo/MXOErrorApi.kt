package com.zalbetia.mxo

/**
 * A [Throwable] class that represents an error that comes from an API.
 *
 * @property errorMessage The error message for this throwable.
 */
public class MXOErrorApi internal constructor(private val errorMessage: String) :
    MXOError(errorMessage)
