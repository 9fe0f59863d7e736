package g;

public class CREATOR {


    public CREATOR() {
    }

}
