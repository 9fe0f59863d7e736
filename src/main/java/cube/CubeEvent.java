package cube;

public class CubeEvent {


    public CubeEvent() {
    }

}
