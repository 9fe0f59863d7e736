package app.fieldmap;

public class JsonException {


    public JsonException() {
    }

}
