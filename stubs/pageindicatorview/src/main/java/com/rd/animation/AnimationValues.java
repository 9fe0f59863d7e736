package com.rd.animation;

/** Stand-in (stubs/pageindicatorview): the x values that a worm's two edges run between. */
public class AnimationValues {
    public final int fromX;
    public final int toX;
    public final int reverseFromX;
    public final int reverseToX;

    public AnimationValues(int fromX, int toX, int reverseFromX, int reverseToX) {
        this.fromX = fromX;
        this.toX = toX;
        this.reverseFromX = reverseFromX;
        this.reverseToX = reverseToX;
    }
}
