package cd;

public class Unit {


    public Unit() {
    }

}
