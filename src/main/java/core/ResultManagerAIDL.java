package core;

public class ResultManagerAIDL {


    public ResultManagerAIDL() {
    }

}
