package core;

public class HandsFreeCube {


    public HandsFreeCube() {
    }

}
