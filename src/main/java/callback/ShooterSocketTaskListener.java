package callback;

public class ShooterSocketTaskListener {


    public ShooterSocketTaskListener() {
    }

}
