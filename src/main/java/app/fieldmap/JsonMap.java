package app.fieldmap;

public class JsonMap {


    public JsonMap() {
    }

}
