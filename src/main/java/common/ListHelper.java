package common;

public class ListHelper {


    public ListHelper() {
    }

}
