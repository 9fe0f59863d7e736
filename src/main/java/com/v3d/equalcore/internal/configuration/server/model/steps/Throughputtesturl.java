package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Throughputtesturl {

    @Expose
    @SerializedName("bearer")
    private Unk__Throughputtesturl__Bearer bearer;
    @Expose
    @SerializedName("direction")
    private Unk__Throughputtesturl__Direction direction;

    public Throughputtesturl() {
    }

    public Unk__Throughputtesturl__Bearer getBearer() {
        return bearer;
    }

    public Unk__Throughputtesturl__Direction getDirection() {
        return direction;
    }

    public static class Unk__Throughputtesturl__Bearer implements java.io.Serializable {
    }

    public static class Unk__Throughputtesturl__Direction implements java.io.Serializable {
    }

}
