package app.kpi3;

public interface Subscription2 {
}
