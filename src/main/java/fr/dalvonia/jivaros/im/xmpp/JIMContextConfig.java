/*
 * Holds chat server settings as static fields that keep their defaults until Load runs. Load
 * applies a TCP profile whose host and port come from system properties, then logs the resulting
 * settings.
 */
package fr.dalvonia.jivaros.im.xmpp;

import fr.dalvonia.jivaros.im.utils.JLog;

public class JIMContextConfig  {

    /**
     * Empty host and port 0 until Load is called.
     */
    public static  String SERVER_HOST = "";
    public static  int SERVER_PORT = 0;
    public static Boolean SERVER_BOSH_USE_SSL = false;
    public static ConnectionType SERVER_CONNECTION_TYPE = ConnectionType.TCP;

    public static void Load() {
        JIMContextConfig.SetTCPServerProfile();
        JIMContextConfig.dumpConfigMode();
    }


    private static void SetTCPServerProfile() {
        // The system properties jivaros.server.host and jivaros.server.port point the chat at another server.
        JIMContextConfig.SERVER_HOST = System.getProperty("jivaros.server.host", "messaging.example");
        // Integer.getInteger yields 80 when the property is absent or not a valid integer.
        JIMContextConfig.SERVER_PORT = Integer.getInteger("jivaros.server.port", 80);
        JIMContextConfig.SERVER_BOSH_USE_SSL = false;
        JIMContextConfig.SERVER_CONNECTION_TYPE = ConnectionType.TCP;
        // Load also calls dumpConfigMode after this method, so each Load logs the settings twice.
        JIMContextConfig.dumpConfigMode();
    }


    private static void dumpConfigMode() {
        JLog.d("Initialisation de la configcuration JIM  : "
                + "Server " + JIMContextConfig.SERVER_HOST
                + ":" + JIMContextConfig.SERVER_PORT
                + " "
                + "Mode :" + JIMContextConfig.SERVER_CONNECTION_TYPE
                + " "
                + "SSL:" + JIMContextConfig.SERVER_BOSH_USE_SSL
        );
    }

    public enum ConnectionType {
        TCP,
        BOSH
    }
}
