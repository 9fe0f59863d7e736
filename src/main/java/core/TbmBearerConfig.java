package core;

public class TbmBearerConfig {


    public TbmBearerConfig() {
    }

}
