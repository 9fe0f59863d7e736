package app.update;

public class UpdateGate {


    public UpdateGate() {
    }

}
