package app.kpi3;

public class PlayIntegrityCheck {

    private PlayIntegrityCheck mInstance;

    public PlayIntegrityCheck() {
    }

    public PlayIntegrityCheck getInstance() {
        return mInstance;
    }

}
