package ftpstep;

public class Direction {

    private Integer mDataKey;

    public Direction() {
    }

    public Integer getDataKey() {
        return mDataKey;
    }

}
