/*
 * Picks a format name from an ArchiveSpec's entries: "protocrypt" or "protozip" when only
 * encryption or only compression is listed, "protozipcrypt" for both, and "protobuf" otherwise,
 * including null entries.
 */
package app.kpi3;

import java.util.ArrayList;

public class FormatSelector implements Describable {

    public FormatSelector() {
    }

    @Override
    public String describe(ArchiveSpec spec) {
        ArrayList<String> filters = spec.entries;
        if (filters == null) {
            return "protobuf";
        }
        // Checked first, because a spec with both entries would otherwise stop at the
        // encryption-only case.
        if (filters.contains("encryption") && filters.contains("compression")) {
            return "protozipcrypt";
        }
        if (filters.contains("encryption")) {
            return "protocrypt";
        }
        if (filters.contains("compression")) {
            return "protozip";
        }
        return "protobuf";
    }
}
