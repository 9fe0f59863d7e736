package app.kpi3;

public class TerminationCodeBuilder {


    public TerminationCodeBuilder() {
    }

}
