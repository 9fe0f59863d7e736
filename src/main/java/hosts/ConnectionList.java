package hosts;

public class ConnectionList {


    public ConnectionList() {
    }

}
