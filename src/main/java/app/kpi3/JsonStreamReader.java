package app.kpi3;

public class JsonStreamReader {


    public JsonStreamReader() {
    }

}
