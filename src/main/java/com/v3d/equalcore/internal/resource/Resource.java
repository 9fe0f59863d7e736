package com.v3d.equalcore.internal.resource;

/**
 * Resources a service uses.
 */
public enum Resource {
    DATA
}
