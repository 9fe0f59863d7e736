package common;

public interface TaskRunnable {

    void onError(Exception exc);

    void run();

}
