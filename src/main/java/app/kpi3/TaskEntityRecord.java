package app.kpi3;

public class TaskEntityRecord {

    private Unk__TaskEntityRecord__TaskName mTaskName;

    public TaskEntityRecord() {
    }

    public Unk__TaskEntityRecord__TaskName getTaskName() {
        return mTaskName;
    }

    public static class Unk__TaskEntityRecord__TaskName implements java.io.Serializable {
    }

}
