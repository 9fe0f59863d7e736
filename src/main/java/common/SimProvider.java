package common;

public class SimProvider {

    private SimSelection mSimSelection;

    public SimProvider() {
    }

    public SimSelection getSimSelection() {
        return mSimSelection;
    }

}
