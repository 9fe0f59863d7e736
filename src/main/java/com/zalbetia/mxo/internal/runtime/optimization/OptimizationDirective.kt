package com.zalbetia.mxo.internal.runtime.optimization

import kotlinx.serialization.Serializable

/**
 * Describes the control of how an optimization's content is applied.
 */
@Serializable
internal enum class OptimizationDirective(val value: String) {

    /**
     * The content of the optimization will be placed before the content of the [Discovery]'s
     * associated [DOMElement].
     */
    BEFORE("BEFORE"),

    /**
     * The content of the optimization will be placed after the content of the [Discovery]'s
     * associated [DOMElement].
     */
    AFTER("AFTER"),

    /**
     * The content of the optimization will replace the content of the [Discovery]'s
     * associated [DOMElement].
     */
    REPLACE("REPLACE"),
}
