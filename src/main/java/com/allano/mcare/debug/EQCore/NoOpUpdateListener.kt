package com.allano.mcare.debug.EQCore

/**
 * Passed to updateConfiguration; every callback, including onError, is ignored.
 */
public class NoOpUpdateListener : wc.a_2 {


    override fun I(wait: Long) {}

    override fun onError(error: uc.a_2) {}

    override fun p() {}
}
