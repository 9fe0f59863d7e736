package app.keys.api;

public interface GatewayResponse {
}
