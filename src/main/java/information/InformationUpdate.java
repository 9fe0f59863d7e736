package information;

public class InformationUpdate {


    public InformationUpdate() {
    }

}
