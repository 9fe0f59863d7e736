package com.zalbetia.mxo.internal.legacy;

/**
 * Has no members; implementers define all behaviour.
 */
public interface LegacyListener {
}
