package core;

public class JsonConverter {


    public JsonConverter() {
    }

}
