package d;

public class CREATOR {


    public CREATOR() {
    }

}
