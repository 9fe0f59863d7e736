package app.kpi3;

import util.log.Log2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the fallback list: the stored last best server first (full URL with path and port), then
 * random servers from the configured list, up to five in total.
 */
public class ServerSelector {
    private final BestServerStore store;
    private final ArrayList servers;

    public ServerSelector(BestServerStore store, ArrayList servers){
        this.store = store;
        // Work on a copy of the servers
        this.servers = new ArrayList(servers);
    }

    /**
     * A single configured server is returned as the copied list itself, without reading the store.
     * Otherwise the result holds at most five URLs.
     */
    ArrayList selectServers() {
        ArrayList bestServer;
        //If there is only one server : return it
        if(servers.size() == 1){
            return servers;
        }

        // Get last best server
        String lastBestServer = store.getBestServer();

        // Create list of best servers
        bestServer = new ArrayList(5);

        //Send the last best server URL in the list of fallback.
        // Check if the last best server exist
        URL lastBestServerURL = null;
        if(lastBestServer != null){
            try {
                Log2.debug("V3D-BEST-SERVER", "Adding last best server : " + lastBestServer);
                // Use the complete URL (with path and port) of the last best server.
                URL url = new URL(lastBestServer);
                bestServer.add(url);
                // It must be removed from the list of servers,
                // so we create an other URL using only scheme and host
                lastBestServerURL = new URL(url.getProtocol() + "://" + url.getHost());
            } catch (MalformedURLException e1) {
                // An unparsable stored value adds nothing and removes nothing from the candidates.
                lastBestServerURL = null;
            }
        }

        // Remove last Best server from list to avoid duplicates
        servers.remove(lastBestServerURL);

        // Example: 8 servers left and 1 last best server gives min(8, 5) - 1 = 4 random ones, so
        // five in total.
        if (servers.size() > 0) {

            // Compute the maximum number of server in addition from last best server.
            int maxNumberOfServer = clampCount(servers.size(), 5, bestServer.size());

            // Get the rest of server from the config.
            // Randomize all server.
            Collections.shuffle(servers);
            // Get the exact number of server required to complete the list
            ArrayList subList = new ArrayList(servers.subList(0, maxNumberOfServer));

            // Add it to list.
            bestServer.addAll(subList);
        }

        return bestServer;
    }

    /**
     * Never negative here, because available is at least 1 and reserved is at most 1.
     */
    int clampCount(int available, int requested, int reserved) {
        return Math.min(available, requested) - reserved;
    }
}
