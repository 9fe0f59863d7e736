package kpi;

public class CubeEventBase {


    public CubeEventBase() {
    }

}
