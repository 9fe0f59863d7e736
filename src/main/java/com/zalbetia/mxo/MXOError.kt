package com.zalbetia.mxo

/**
 * A base [Throwable] class that represents a general error within the SDK.
 */
public sealed class MXOError(errorMessage: String) :
    RuntimeException(errorMessage)
