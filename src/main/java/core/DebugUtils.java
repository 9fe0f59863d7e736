package core;

public class DebugUtils {


    public DebugUtils() {
    }

}
