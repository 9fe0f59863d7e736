package app.kpi3;

public class UserInterfaceManager {


    public UserInterfaceManager() {
    }

}
