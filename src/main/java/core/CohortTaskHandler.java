package core;

public class CohortTaskHandler {


    public CohortTaskHandler() {
    }

}
