package logging;

public class Logger {


    public Logger() {
    }

}
