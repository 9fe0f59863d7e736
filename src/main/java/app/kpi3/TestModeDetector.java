/*
 * Sets IS_TEST_MODE once, when this class is initialized, to whether a class named TestModeTest
 * can be loaded by name.
 */
package app.kpi3;

public abstract class TestModeDetector {

    // Placeholder key bytes
    public static final byte[] encodedKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final boolean IS_TEST_MODE;

    static {
        boolean testMode;
        // Only ClassNotFoundException is caught. When the class is found, Class.forName also
        // initializes it.
        try {
            Class.forName("com.v3d.equalcore.testmode.TestModeTest");
            testMode = true;
        } catch (ClassNotFoundException e) {
            testMode = false;
        }
        IS_TEST_MODE = testMode;
    }

}
