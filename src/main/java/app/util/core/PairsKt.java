/*
 * Static factory whose to method wraps two objects in a new ChannelOverlap.
 */
package app.util.core;

/**
 * Creates {@link ChannelOverlap} pairs.
 **/
public abstract class PairsKt {


    public static final ChannelOverlap to(Object first, Object second) {
        return new ChannelOverlap(first, second);
    }

}
