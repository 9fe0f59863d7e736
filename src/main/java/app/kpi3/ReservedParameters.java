package app.kpi3;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The query parameters that ShooterUrlBuilder sets itself, which the server configuration's own parameters may not
 * repeat.
 */
final class ReservedParameters {
    static final Set<String> KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "test", "sid", "uid", "nbi", "group", "da_date", "da_server", "da_cell", "multithreading", "tmpid")));

    private ReservedParameters() {
    }
}
