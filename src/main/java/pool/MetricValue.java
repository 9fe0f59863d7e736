package pool;

/**
 * A pair of values. Its callers read it either as a key and a value (a metric and its measure, a parameter's
 * name and value), as a first and a second (a URL and its address, an MCC and an MNC) as KPIs and the
 * items they came from (the spooled KPIs and their files), or as a begin date and a duration: every name gives the
 * same two values.
 */
public class MetricValue<K, V> {

    public final K key;
    public final V value;
    public final K first;
    public final V second;
    public final K kpis;
    public final V items;
    public final K beginDate;
    public final V duration;

    public MetricValue(K key, V value) {
        this.key = key;
        this.value = value;
        this.first = key;
        this.second = value;
        this.kpis = key;
        this.items = value;
        this.beginDate = key;
        this.duration = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
