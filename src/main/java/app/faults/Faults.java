package app.faults;

public class Faults {


    public Faults() {
    }

}
