package app.kpi3;

public class ConsumerException {


    public ConsumerException() {
    }

}
