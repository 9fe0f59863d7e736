package app.engine;

public class WebKpiSession {


    public WebKpiSession() {
    }

}
