/*
 * Resolves a URL's host to an address; UnknownHostException propagates when the lookup fails.
 */
package app.kpi3;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class HostResolver {

    InetAddress resolveHost(URL url) throws UnknownHostException {
        return InetAddress.getByName(url.getHost());
    }
}
