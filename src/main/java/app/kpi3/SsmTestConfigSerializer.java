package app.kpi3;

public class SsmTestConfigSerializer {


    public SsmTestConfigSerializer() {
    }

}
