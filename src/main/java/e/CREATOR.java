package e;

public class CREATOR {


    public CREATOR() {
    }

}
