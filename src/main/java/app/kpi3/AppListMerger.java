/*
 * Collapses a list of ApplicationInfo entries into a map keyed by UID. When several entries share
 * a UID, they become one group entry whose name is built by the two regex helpers. Four fixed
 * entries (UIDs -5, -4, -1 and 1000) are then added. mergeApps is the public entry point and hands
 * straight to mergeByUid. Each call builds a new map, so calls share no state.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;
import util.log.Log2;

public class AppListMerger {

    /**
     * Returns the first one or two dot-terminated segments of the name, or null when it holds no
     * dot. The ^ inside the repeated group only matches at the start of input, so the group
     * matches once at most. For example, "com.foo.bar.baz" and "com.foo.bar" both give "com.foo.",
     * and "a.b" gives "a.".
     */
    private String extractPackagePrefix(String str) {
        Pattern pattern = Pattern.compile("(^[a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]*\\.");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Same pattern without the required trailing dot, applied to the output of
     * extractPackagePrefix to drop that dot: "com.foo." gives "com.foo".
     */
    private String extractGroupPrefix(String str) {
        Pattern pattern = Pattern.compile("(^[a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]*");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * The first entry seen for each UID is kept, and a later entry with the same UID replaces it
     * with a group entry.
     */
    private HashMap mergeByUid(ArrayList appList) {
        // Maps each UID to its kept entry. A group entry built for a repeated UID overwrites the
        // earlier entry under the same key.
        HashMap hashMap = new HashMap();
        // UIDs seen so far, searched linearly. A second or later entry for a UID takes the group
        // branch below.
        ArrayList arrayList = new ArrayList();
        Iterator it = appList.iterator();
        while (it.hasNext()) {
            ApplicationInfo appStatsEntry = (ApplicationInfo) it.next();
            boolean contains = arrayList.contains(appStatsEntry.getUid());
            if (contains) {
                String extractPackagePrefix = extractPackagePrefix(appStatsEntry.getPackageName());
                // Example: a repeated UID with package "com.foo.bar" becomes package "com.foo.*",
                // name "Group ID: com.foo" and an empty version. A package with no dot, or one
                // starting with "unqualified", keeps its own name and version under package
                // "unqualified". Each later duplicate rebuilds the entry from its own package, so
                // the last one decides.
                if (extractPackagePrefix != null && !appStatsEntry.getPackageName().startsWith("unqualified")) {
                    appStatsEntry = new ApplicationInfo(appStatsEntry.getUid(), extractPackagePrefix + "*", "Group ID: " + extractGroupPrefix(extractPackagePrefix), "");
                } else {
                    appStatsEntry = new ApplicationInfo(appStatsEntry.getUid(), "unqualified", appStatsEntry.getAppName(), appStatsEntry.getAppVersion());
                }
                hashMap.put(appStatsEntry.getUid(), appStatsEntry);
            }
            if (!contains) {
                arrayList.add(Integer.valueOf(appStatsEntry.getUid()));
                hashMap.put(appStatsEntry.getUid(), appStatsEntry);
            }
        }
        // The logged size counts only merged list entries, because the fixed entries are put after
        // it.
        Log2.debug("V3D-APP-STATS", "App List Size after merge on UID : " + hashMap.size());
        // These puts run last, so they replace any list entry with UID -5, -4, -1 or 1000. They
        // are present even for an empty input list.
        hashMap.put(-5, new ApplicationInfo(-5, "tethering", "tethering", ""));
        hashMap.put(-4, new ApplicationInfo(-4, "removed", "Removed", ""));
        hashMap.put(-1, new ApplicationInfo(-1, "all", "All", ""));
        hashMap.put(1000, new ApplicationInfo(1000, "com.android.os", "OS Services", ""));
        return hashMap;
    }


    /**
     * Elements must be ApplicationInfo, since mergeByUid casts each one.
     */
    public HashMap mergeApps(ArrayList nameToFileIdx) {
        return mergeByUid(nameToFileIdx);
    }
}
