package app.kpi3;

public class IfsParser {


    public IfsParser() {
    }

}
