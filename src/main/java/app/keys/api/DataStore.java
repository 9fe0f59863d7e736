/*
 * Base container: a fetch replaces its values map, and subclasses expose results through getValue.
 */
package app.keys.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface DataStore {

    abstract class DataContainer {

        protected Map values = new ConcurrentHashMap();

        public abstract Object getValue();
    }
}
