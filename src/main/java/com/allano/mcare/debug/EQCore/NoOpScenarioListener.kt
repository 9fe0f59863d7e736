package com.allano.mcare.debug.EQCore

/**
 * Passed to sendDataSpooler; every callback, including errors, is ignored.
 */
public class NoOpScenarioListener : yc.a_2 {

    override fun a(pException: uc.a_2) {}

    override fun e() {}

    override fun k() {}
}
