/*
 * Empty abstract base for design-time dialog types; holds no state.
 */
package com.zalbetia.mxo.internal.designtime.ui;

public abstract class DesignTimeDialogBase {}
