package core;

public class MathUtils {


    public MathUtils() {
    }

}
