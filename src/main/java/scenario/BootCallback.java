package scenario;

public class BootCallback {


    public BootCallback() {
    }

}
