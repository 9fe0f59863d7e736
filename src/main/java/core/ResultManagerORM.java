package core;

public class ResultManagerORM {


    public ResultManagerORM() {
    }

}
