package agent.info;

public class RadioRecordParcel {


    public RadioRecordParcel() {
    }

}
