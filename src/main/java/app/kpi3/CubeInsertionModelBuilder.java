package app.kpi3;

public class CubeInsertionModelBuilder {


    public CubeInsertionModelBuilder() {
    }

}
