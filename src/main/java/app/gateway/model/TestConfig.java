package app.gateway.model;

import app.keys.api.GatewayResponse;

/**
 * The xDSL line's state (/v1/wan/xdsl), as XdslRequest reads it: modulation, synchronisations,
 * then per direction interleave delay, noise, G.INP, power, bitrate and attenuation.
 */
public class TestConfig implements GatewayResponse {

    public final String modulation;
    public final int syncCount;
    public final int downInterleaveDelay;
    public final int downNoise;
    public final int downGinp;
    public final int downPower;
    public final int downBitrates;
    public final int downAttenuation;
    public final int upInterleaveDelay;
    public final int upNoise;
    public final int upGinp;
    public final int upPower;
    public final int upBitrates;
    public final int upAttenuation;

    public TestConfig(String modulation, int syncCount,
            int downInterleaveDelay, int downNoise, int downGinp, int downPower, int downBitrates, int downAttenuation,
            int upInterleaveDelay, int upNoise, int upGinp, int upPower, int upBitrates, int upAttenuation) {
        this.modulation = modulation;
        this.syncCount = syncCount;
        this.downInterleaveDelay = downInterleaveDelay;
        this.downNoise = downNoise;
        this.downGinp = downGinp;
        this.downPower = downPower;
        this.downBitrates = downBitrates;
        this.downAttenuation = downAttenuation;
        this.upInterleaveDelay = upInterleaveDelay;
        this.upNoise = upNoise;
        this.upGinp = upGinp;
        this.upPower = upPower;
        this.upBitrates = upBitrates;
        this.upAttenuation = upAttenuation;
    }

}
