package app.kpi3;

import java.util.Observable;

/**
 * The process-wide bus on which the configuration's changes reach the kernel's observers.
 */
public class KernelObservable extends Observable {

    private static final KernelObservable INSTANCE = new KernelObservable();

    public static KernelObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
