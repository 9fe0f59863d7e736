package app.fieldmap;

public class Root {


    public Root() {
    }

}
