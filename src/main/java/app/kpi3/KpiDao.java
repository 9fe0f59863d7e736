package app.kpi3;

import app.parcel.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares storage operations for KPI records: insert, update, delete by row id, clear all, lists
 * filtered by state (open, pending, retry, sent, failed, expired), and typed loaders that fetch
 * one record by a long key or the current or latest one. Lists are raw ArrayList or List, so
 * callers must cast their elements.
 */
public interface KpiDao extends SdkMarker {
    void clearAll();

    boolean deleteEntry(long rowId);

    ArrayList getAllKpis();

    ArrayList getExpiredEntries();

    ArrayList getFailedEntries();

    ArrayList getOpenEntries();

    ArrayList getPendingEntries();

    ArrayList getRetryEntries();

    ArrayList getSentEntries();

    void insertEntry(ParcelableModel timestampedRecord);

    boolean hasEntry(long type);

    boolean isSent(long type);

    Cell loadCounter(long type);

    Cell loadLatestCounter();

    Subscription2 loadBatch(long type);

    Alert loadCurrentKpi();

    Event2 loadCurrentSession();

    Config loadCurrentState();

    Subscription2 loadLatestBatch();

    BatteryValueProvider loadCurrentMeta();

    Session loadLatestSummary();

    Alert loadKpi(long type);

    BatteryValueProvider loadMeta(long type);

    Event2 loadSession(long type);

    List loadAllEntries();

    Config loadState(long type);

    Session loadSummary(long type);

    void updateEntry(ParcelableModel timestampedRecord);
}
