package core;

public class ScreenUtils {


    public ScreenUtils() {
    }

}
