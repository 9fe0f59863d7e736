package app.kpi3;

public interface AbstractProvider {

    Object map(Object dualSimState);

}
