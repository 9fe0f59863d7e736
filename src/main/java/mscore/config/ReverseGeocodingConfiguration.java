package mscore.config;

public class ReverseGeocodingConfiguration {


    public ReverseGeocodingConfiguration() {
    }

}
