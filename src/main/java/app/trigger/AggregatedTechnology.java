package app.trigger;

public class AggregatedTechnology {


    public AggregatedTechnology() {
    }

}
