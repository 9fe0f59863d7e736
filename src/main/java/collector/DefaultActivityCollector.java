package collector;

public class DefaultActivityCollector {


    public DefaultActivityCollector() {
    }

}
