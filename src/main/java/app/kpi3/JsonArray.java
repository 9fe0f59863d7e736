package app.kpi3;

public class JsonArray {


    public JsonArray() {
    }

}
