package h;

public class CREATOR {


    public CREATOR() {
    }

}
