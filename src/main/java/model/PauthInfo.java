package model;

import app.keys.api.GatewayResponse;

/**
 * The answer of /v1/hosts/pauth: PauthRequest reads no body, the answer itself is the result.
 */
public class PauthInfo implements GatewayResponse {

    public PauthInfo() {
    }

}
