package core;

public class TbmBatteryConfig {


    public TbmBatteryConfig() {
    }

}
