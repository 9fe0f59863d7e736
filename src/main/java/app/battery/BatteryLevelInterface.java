package app.battery;

public interface BatteryLevelInterface {
}
