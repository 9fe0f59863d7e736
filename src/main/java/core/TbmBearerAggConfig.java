package core;

public class TbmBearerAggConfig {


    public TbmBearerAggConfig() {
    }

}
