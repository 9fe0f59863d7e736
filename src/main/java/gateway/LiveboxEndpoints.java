/*
 * List filled once at construction, holding one HTTP FetcherConfiguration of type LIVEBOX for each
 * candidate host that getCandidateHosts returns.
 */
package gateway;

import app.gateway.FetcherConfiguration;

import java.util.ArrayList;

public final class LiveboxEndpoints extends ArrayList {

  public LiveboxEndpoints() {
    ArrayList hosts = FetcherConfiguration.FetcherType.getCandidateHosts(FetcherConfiguration.FetcherType.LIVEBOX);
    for (Object o : hosts) {
      add(new FetcherConfiguration(FetcherConfiguration.FetcherType.LIVEBOX, FetcherConfiguration.Protocol.HTTP, (String) o));
    }
  }
}
