package common;

public interface TaskRunnable {

    void run();

    void onError(Exception exc);

}
