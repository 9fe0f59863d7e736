package results;

import udptest.UdpPerformasTestImpl;

/**
 * The mScore results client of a throughput test (ShooterTestRunner's name for it): the mScore
 * server client that sends the samples and fetches the computed results.
 */
public class ResultsHolder extends UdpPerformasTestImpl {

    public ResultsHolder() {
    }
}
