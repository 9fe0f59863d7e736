package app.kpi3;

public class TbmValue {


    public TbmValue() {
    }

}
