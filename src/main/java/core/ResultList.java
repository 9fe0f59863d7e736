package core;

public class ResultList {


    public ResultList() {
    }

}
