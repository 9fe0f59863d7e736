package f;

public class CREATOR {


    public CREATOR() {
    }

}
