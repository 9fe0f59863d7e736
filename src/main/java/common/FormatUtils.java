package common;

public class FormatUtils {


    public FormatUtils() {
    }

}
