package app.kpi3;

public class UsageCursorReader {


    public UsageCursorReader() {
    }

}
