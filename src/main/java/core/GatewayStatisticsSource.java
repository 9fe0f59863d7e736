package core;

public interface GatewayStatisticsSource {
}
