package com.v3d.equalcore.internal.configuration.server.model.slm.coverage;

public class CoverageParams {

    @Expose
    @SerializedName("technomonitored")
    private Unk__CoverageParams__Technomonitored technomonitored;
    @Expose
    @SerializedName("rssimax")
    private Unk__CoverageParams__Rssimax rssimax;
    @Expose
    @SerializedName("rssimin")
    private Unk__CoverageParams__Rssimin rssimin;
    @Expose
    @SerializedName("rssioffset")
    private Unk__CoverageParams__Rssioffset rssioffset;
    @Expose
    @SerializedName("lostcoverage")
    private Boolean lostcoverage;
    @Expose
    @SerializedName("locationspeed")
    private Unk__CoverageParams__Locationspeed locationspeed;
    @Expose
    @SerializedName("variationtime")
    private Unk__CoverageParams__Variationtime variationtime;

    public CoverageParams() {
    }

    public Unk__CoverageParams__Technomonitored getTechnomonitored() {
        return technomonitored;
    }

    public Unk__CoverageParams__Rssimax getRssimax() {
        return rssimax;
    }

    public Unk__CoverageParams__Rssimin getRssimin() {
        return rssimin;
    }

    public Unk__CoverageParams__Rssioffset getRssioffset() {
        return rssioffset;
    }

    public Boolean isLostcoverage() {
        return lostcoverage;
    }

    public Unk__CoverageParams__Locationspeed getLocationspeed() {
        return locationspeed;
    }

    public Unk__CoverageParams__Variationtime getVariationtime() {
        return variationtime;
    }

    public static class Unk__CoverageParams__Technomonitored implements java.io.Serializable {
    }

    public static class Unk__CoverageParams__Rssimax implements java.io.Serializable {
    }

    public static class Unk__CoverageParams__Rssimin implements java.io.Serializable {
    }

    public static class Unk__CoverageParams__Rssioffset implements java.io.Serializable {
    }

    public static class Unk__CoverageParams__Locationspeed implements java.io.Serializable {
    }

    public static class Unk__CoverageParams__Variationtime implements java.io.Serializable {
    }

}
