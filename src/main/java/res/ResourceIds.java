package res;

/**
 * The resource ids that the SDK's device information reads.
 */
public final class ResourceIds {
    public static int isTablet = com.zalbetia.mxo.R.bool.isTablet;
}
