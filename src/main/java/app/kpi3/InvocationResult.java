package app.kpi3;

public class InvocationResult {

    private Boolean mPresent;

    public InvocationResult() {
    }

    public Boolean isPresent() {
        return mPresent;
    }

}
