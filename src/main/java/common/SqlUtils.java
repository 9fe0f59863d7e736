package common;

public class SqlUtils {


    public SqlUtils() {
    }

}
