package alerts;

public class DataAlert {


    public DataAlert() {
    }

}
