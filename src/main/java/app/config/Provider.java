package app.config;

public class Provider {


    public Provider() {
    }

}
