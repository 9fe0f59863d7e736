package kpiengine;

import app.kpi3.ErrorInfoFactory;

public class ScoringEnvironment extends ErrorInfoFactory {


    public ScoringEnvironment() {
    }

}
