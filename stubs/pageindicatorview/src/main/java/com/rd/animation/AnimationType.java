package com.rd.animation;

/** Stand-in (stubs/pageindicatorview): how the selected dot moves to the next page. */
public enum AnimationType {
    NONE,
    WORM,
    THIN_WORM
}
