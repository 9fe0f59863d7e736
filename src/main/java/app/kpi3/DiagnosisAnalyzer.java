package app.kpi3;

public class DiagnosisAnalyzer {


    public DiagnosisAnalyzer() {
    }

}
