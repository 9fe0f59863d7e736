package app.battery;

public interface BatteryLevelInterface {

    long getDate();

}
