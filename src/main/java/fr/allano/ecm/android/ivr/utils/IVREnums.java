/*
 * IVR variants that choose the URL and bundled JSON used by MarketLineWebService.
 */
package fr.allano.ecm.android.ivr.utils;

public class IVREnums {
    public static enum IvrType {

        NONE,
        IVR_611,
        IVR_614,
        IVR_1064;

    }
}
