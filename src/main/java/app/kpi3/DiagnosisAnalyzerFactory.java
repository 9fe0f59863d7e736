package app.kpi3;

public class DiagnosisAnalyzerFactory {


    public DiagnosisAnalyzerFactory() {
    }

}
