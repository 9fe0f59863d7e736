package app.service;

public class ServiceSchema {


    public ServiceSchema() {
    }

}
