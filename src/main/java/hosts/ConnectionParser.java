package hosts;

public class ConnectionParser {


    public ConnectionParser() {
    }

}
