package multiapp;

public class MultiAppMode {


    public MultiAppMode() {
    }

}
