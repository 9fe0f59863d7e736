package tasks;

public class BackgroundTask {


    public BackgroundTask() {
    }

}
