package common;

public class SimSlotCounter {

    private Integer mSlotCount;

    public SimSlotCounter() {
    }

    public Integer getSlotCount() {
        return mSlotCount;
    }

}
