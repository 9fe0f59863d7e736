package app.kpi3;

public class RoamingModeDeserializer {


    public RoamingModeDeserializer() {
    }

}
