package app.kpi3;

public interface ThrowsSupplier {

    Boolean tryGet() throws Throwable;

}
