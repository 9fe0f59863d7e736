package aggregation;

public class PackageName {


    public PackageName() {
    }

}
