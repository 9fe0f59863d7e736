/*
 * Six modes, each tagged with a string derived from its ordinal.
 */
package com.zalbetia.mxo.internal.configuration;

public enum SdkMode {
    RUNTIME,
    DESIGN_TIME_OFF,
    DESIGN_TIME_ON,
    PREVIEW_WORKS,
    PREVIEW_LIVE,
    PREVIEW_LAUNCHPAD;

    /**
     * The tag comes from declaration order, so inserting or reordering constants shifts later
     * tags; for example, PREVIEW_LIVE is at ordinal 4 and gets SdkMode-4.
     */
    private final String tag = "SdkMode-" + this.ordinal();

    public final String getTag() {
        return this.tag;
    }
}
