package j;

public class CREATOR {


    public CREATOR() {
    }

}
