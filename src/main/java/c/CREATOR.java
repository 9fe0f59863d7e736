package c;

public class CREATOR {


    public CREATOR() {
    }

}
