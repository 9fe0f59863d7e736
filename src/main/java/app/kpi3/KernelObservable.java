package app.kpi3;

public class KernelObservable {

    private Instance mInstance;

    public KernelObservable() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
