package app.kpi3;

public class ReplyChecker {


    public ReplyChecker() {
    }

}
