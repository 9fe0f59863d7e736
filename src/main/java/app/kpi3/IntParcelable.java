package app.kpi3;

public class IntParcelable {

    private Integer mValue;

    public IntParcelable() {
    }

    public Integer getValue() {
        return mValue;
    }

    public void setValue(Integer value) {
        mValue = value;
    }

}
