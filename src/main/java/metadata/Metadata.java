package metadata;

public class Metadata {


    public Metadata() {
    }

}
