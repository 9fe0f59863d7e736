package app.kpi3;

public interface AccessPolicy {

    boolean isTypeAllowed(Class clazz);

}
