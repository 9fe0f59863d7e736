package app.kpi3;

public class Cell {

    private Integer mId;

    public Cell() {
    }

    public Integer getId() {
        return mId;
    }

}
