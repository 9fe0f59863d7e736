/*
 * Requests the hourly WAN upstream graph and parses it through HourGraphRequest.
 */
package app.graph;

public final class UpstreamHourGraph extends HourGraphRequest {
    public UpstreamHourGraph() {super("/v1/graphs/wan/upstream/hour");}
}
