/*
 * Holds one device snapshot of six optional memory counters: used and total for memory, SD memory
 * and RAM. ORMLite persists each counter as a nullable column, with a generated id. The plain
 * getters turn an absent counter into 0. The Proto getters return the raw value, so callers can
 * tell "not measured" apart from a real zero. formatKpi and toString give six semicolon-separated
 * fields in a fixed order.
 */
package com.v3d.equalcore.internal.kpi.part;

import app.kpi3.FieldEncoder;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * - Mémoire KPI:
 * - Mémoire disponible
 */
@DatabaseTable(tableName = EQMemoryKpiPart.TABLE_NAME)
public class EQMemoryKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    /**
     * DB TABLE NAME
     */
    public static final String TABLE_NAME = "memory_kpipart";
    /**
     * DB TABLE KEY
     */
    public static final String FIELD_ID = "memory_part_id";

    /**
     * Stays null until ORMLite assigns the generated key on insert.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer mIdBase;

    /**
     * Les champs suivants sont facultatifs, ils ne sont pas toujours presents. C'est pourquoi les
     * setter ne retournent jamais d'erreur au cas ou la valeur soit egale a null.
     */
    @DatabaseField(columnName = "memory_part_memory_used")
    private Long mMemoryUsed = null;
    /**
     * Each counter defaults to null, meaning "not reported", and is stored as a nullable column.
     */
    @DatabaseField(columnName = "memory_part_memory_total")
    private Long mMemoryTotal = null;
    @DatabaseField(columnName = "memory_part_sd_memory_used")
    private Long mSdMemoryUsed = null;
    @DatabaseField(columnName = "memory_part_sd_memory_total")
    private Long mSdMemoryTotal = null;
    @DatabaseField(columnName = "memory_part_ram_used")
    private Long mRamUsed = null;
    @DatabaseField(columnName = "memory_part_ram_total")
    private Long mRamTotal = null;

    @Override
    public String formatKpi() {
        return this.toString();
    }

    /**
     * Reports 0 for a part that has not been inserted yet, because the generated id is still null.
     */
    @Override
    public int getId() {
        return mIdBase != null ? mIdBase : 0;
    }

    /**
     * Returns 0 when the counter is absent, so the result is never null; use getProtoMemoryTotal
     * to see absence.
     */
    public Long getMemoryTotal() {
        if (mMemoryTotal != null) {
            return mMemoryTotal;
        } else {
            return 0L;
        }
    }

    public Long getMemoryUsed() {
        if (mMemoryUsed != null) {
            return mMemoryUsed;
        } else {
            return 0L;
        }
    }

    /**
     * Unlike getMemoryTotal, this can return null. Proto callers rely on that to leave the value
     * out.
     */
    public Long getProtoMemoryTotal() {
        return mMemoryTotal;
    }

    public Long getProtoMemoryUsed() {
        return mMemoryUsed;
    }

    public Long getProtoRamTotal() {
        return mRamTotal;
    }

    public Long getProtoRamUsed() {
        return mRamUsed;
    }

    public Long getProtoSdMemoryTotal() {
        return mSdMemoryTotal;
    }

    public Long getProtoSdMemoryUsed() {
        return mSdMemoryUsed;
    }

    public Long getRamTotal() {
        if (mRamTotal != null) {
            return mRamTotal;
        } else {
            return 0L;
        }
    }

    public Long getRamUsed() {
        if (mRamUsed != null) {
            return mRamUsed;
        } else {
            return 0L;
        }
    }

    public Long getSdMemoryTotal() {
        if (mSdMemoryTotal != null) {
            return mSdMemoryTotal;
        } else {
            return 0L;
        }
    }

    public Long getSdMemoryUsed() {
        if (mSdMemoryUsed != null) {
            return mSdMemoryUsed;
        } else {
            return 0L;
        }
    }

    /**
     * Takes a primitive long, autoboxed on store, so this setter cannot set the value back to
     * null; every other setter accepts null.
     */
    public void setMemoryTotal(long memoryTotal) {
        mMemoryTotal = memoryTotal;
    }

    public void setMemoryUsed(Long memoryUsed) {
        mMemoryUsed = memoryUsed;
    }

    public void setRamTotal(Long ramTotal) {
        mRamTotal = ramTotal;
    }

    public void setRamUsed(Long ramUsed) {
        mRamUsed = ramUsed;
    }

    public void setSdMemoryTotal(Long sdMemoryTotal) {
        mSdMemoryTotal = sdMemoryTotal;
    }

    public void setSdMemoryUsed(Long sdMemoryUsed) {
        mSdMemoryUsed = sdMemoryUsed;
    }

    @Override
    public String toString() {
        // Field order is used, total, SD used, SD total, RAM used, RAM total. The raw nullable
        // values are handed to FieldEncoder, not the zero-defaulting getters.
        return FieldEncoder.toFieldString(mMemoryUsed) + ";"
                + FieldEncoder.toFieldString(mMemoryTotal) + ";"
                + FieldEncoder.toFieldString(mSdMemoryUsed) + ";"
                + FieldEncoder.toFieldString(mSdMemoryTotal) + ";"
                + FieldEncoder.toFieldString(mRamUsed) + ";"
                + FieldEncoder.toFieldString(mRamTotal);
    }
}
