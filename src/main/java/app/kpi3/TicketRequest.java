/*
 * Sets up an HTTP web service named ticket for the given URL, config and licence loader.
 */
package app.kpi3;

import java.net.URL;

public class TicketRequest extends HttpWebService {
    public TicketRequest(URL url, SdkConfig config, LicenceConfigLoader loader) {
        super("ticket", url, config, loader);
    }
}
