package common;

public class LogFormat {


    public LogFormat() {
    }

}
