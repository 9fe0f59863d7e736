/*
 * Dataless GatewayResponse, returned where a request ignores the response body.
 */
package app.gateway.api;

import app.keys.api.GatewayResponse;

public final class EmptyResult implements GatewayResponse {
}
