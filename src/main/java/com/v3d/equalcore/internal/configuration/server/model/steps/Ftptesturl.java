package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Ftptesturl {

    @Expose
    @SerializedName("bearer")
    private Unk__Ftptesturl__Bearer bearer;
    @Expose
    @SerializedName("direction")
    private Unk__Ftptesturl__Direction direction;

    public Ftptesturl() {
    }

    public Unk__Ftptesturl__Bearer getBearer() {
        return bearer;
    }

    public Unk__Ftptesturl__Direction getDirection() {
        return direction;
    }

    public static class Unk__Ftptesturl__Bearer implements java.io.Serializable {
    }

    public static class Unk__Ftptesturl__Direction implements java.io.Serializable {
    }

}
