package core;

public class AlertTypeResolver {


    public AlertTypeResolver() {
    }

}
