package events.callback;

public interface UpdateCallback<T> {

    void onUpdate(T fetcher);

}
