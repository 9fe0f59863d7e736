package app.kpi3;

import java.net.URL;

public interface NetworkCallback {

    void onSent(URL url, long time);

    void onFailed(URL url, ServerException exception);

}
