package collections.inverse;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A helper class that maintains a key and value mapping for it's own
 * {@link Map} implementation, while also maintaining a value and key mapping
 * in a second {@link Map} implementation to provide bi-directional lookups.
 *
 */
@SuppressWarnings("all")
public class ReverseLookupMap extends HashMap{

    /**
     * Maps each value, or each element of a Collection value, back to its key. A value put under a
     * second key then resolves to that key.
     */
    private final Map reverseIndex;

    public ReverseLookupMap() {
        super();
        this.reverseIndex = new HashMap();
    }

    @Override
    public ReverseLookupMap clone() {
        var copy = new ReverseLookupMap();
        // Copying through putAll gives the clone its own reverse index rather than sharing this
        // one's.
        copy.putAll((Map<?, ?>) super.clone());
        return copy;
    }

    public Object putCollection(Object key, Collection value) {
        for(Object element: value){
            reverseIndex.put(element, key);
        }
        return super.put(key, value);
    }

    @Override
    public void clear() {
        super.clear();
        reverseIndex.clear();
    }

    @Override
    public Object put(Object key, Object value) {
        // A Collection value is indexed element by element, not as one object.
        if (value instanceof Collection) {
            return putCollection(key, (Collection) value);
        } else {
            reverseIndex.put(value, key);
            return super.put(key, value);
        }
    }

    @Override
    public void putAll(Map m) {
        for (Map.Entry<?, ?> entry : ((Set<Map.Entry<?, ?>>) m.entrySet())) {
            put(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public Object remove(Object key) {
        // Undoes put in the same shape: element by element for a Collection, otherwise the single
        // value.
        Object result = super.remove(key);
        if (result instanceof Collection) {
            for (Object element : ((Collection) result)) {
                reverseIndex.remove(element);
            }
        } else {
            reverseIndex.remove(result);
        }
        return result;
    }

}
