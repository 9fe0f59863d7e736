package app.kpi3;

import java.util.ArrayList;

/**
 * Simple interface for classes that will transform/filter an ArrayList in some manner.
 */
public interface ListProcessor {

    /**
     * Callers take the returned list as the result.
     */
    ArrayList process(ArrayList list);
}
