package core;

public class ReasonMapper {


    public ReasonMapper() {
    }

}
