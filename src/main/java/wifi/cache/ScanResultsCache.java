package wifi.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wifi.scan.WifiScanResultItem;

/**
 * The last Wi-Fi scan's results, shared by the scanners that fill it and the analysers that read it.
 */
public class ScanResultsCache {

    private static final ScanResultsCache mInstance = new ScanResultsCache();

    private volatile List<WifiScanResultItem> mScanResultItems = Collections.emptyList();

    public ScanResultsCache() {
    }

    public static ScanResultsCache getInstance() {
        return mInstance;
    }

    /**
     * Replaces the cached results with those of the latest scan.
     */
    @SuppressWarnings("unchecked")
    public void update(List scanResultItems) {
        mScanResultItems = Collections.unmodifiableList(new ArrayList<WifiScanResultItem>(scanResultItems));
    }

    public List<WifiScanResultItem> getScanResultItems() {
        return mScanResultItems;
    }

}
