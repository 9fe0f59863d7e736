package app.device;

/**
 * Detector utility for Edge to Edge support.
 *
 */
public final class EdgeToEdgeDetector {
    public static final EdgeToEdgeDetector INSTANCE = new EdgeToEdgeDetector();
    /**
     * Probed once when the class initialises; the result is fixed for the life of the process.
     */
    private static final boolean available = isAvailableImpl();

    private EdgeToEdgeDetector() {}

    /**
     * Determines if an appropriate edge to edge library is available on the platform.
     *
     * @return True when edge to edge is available.
     */
    public final boolean isAvailable() {
        return available;
    }

    /**
     * Performs the actual available state calculation.
     *
     * @return True if edge to edge is available on the platform.
     */
    private static boolean isAvailableImpl() {
        try {
            // Only the class's presence is tested. ClassNotFoundException means the library is
            // absent.
            Class.forName("com.zoontek.rnedgetoedge.EdgeToEdgePackage");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
