package app.kpi3;

public class ParseResult {


    public ParseResult() {
    }

}
