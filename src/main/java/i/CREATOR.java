package i;

public class CREATOR {


    public CREATOR() {
    }

}
