package hosts;

public class ConnectionEntry {


    public ConnectionEntry() {
    }

}
