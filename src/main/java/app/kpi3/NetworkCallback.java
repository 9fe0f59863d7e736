package app.kpi3;

import java.net.URL;

public interface NetworkCallback {

    void onSent(URL URL, long l);

    void onFailed(URL URL, ServerException exception);

}
