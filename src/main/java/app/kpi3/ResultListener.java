/*
 * Callback that receives an AccessPolicy result and may throw IOException.
 */
package app.kpi3;

import java.io.IOException;

public interface ResultListener {
    void onResult(AccessPolicy result) throws IOException;
}
