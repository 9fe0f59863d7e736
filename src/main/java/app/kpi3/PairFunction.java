package app.kpi3;

public interface PairFunction {

    Object apply(Object string, Object simState);

}
