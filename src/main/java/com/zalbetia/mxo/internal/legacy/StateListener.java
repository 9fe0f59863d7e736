/*
 * Declares a listener interface with three no-argument callbacks: shown, hidden and reset.
 */
package com.zalbetia.mxo.internal.legacy;

public interface StateListener {
    
    void onShown();

    void onHidden();

    void onReset();
}
