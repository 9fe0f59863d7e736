/*
 * Requests the hourly WAN downstream graph and parses it through HourGraphRequest.
 */
package app.graph;

public final class DownstreamHourGraph extends HourGraphRequest {
    public DownstreamHourGraph() {super("/v1/graphs/wan/downstream/hour");}
}
