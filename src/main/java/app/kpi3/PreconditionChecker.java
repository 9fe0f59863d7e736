package app.kpi3;

public class PreconditionChecker {


    public PreconditionChecker() {
    }

}
