/*
 * Keeps a 16-bucket histogram of throughput samples in an int array, which ORMLite stores as a
 * serialized column. Samples arrive as a precomputed value through addPercDl or addPercUl. They
 * can also arrive as a data/duration pair, which ThroughputUtils.computeThroughput converts first.
 * Downlink and uplink use different bucket boundaries but share the same array. Histograms are
 * merged with computeNewPercentile or summed into a caller's long array with populate. toString
 * writes the 16 counts separated by ';', and the String constructor parses that form back.
 */
package com.v3d.equalcore.internal.kpi.part;

import android.text.TextUtils;

import app.kpi3.ThroughputUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.io.Serializable;

@DatabaseTable(tableName = EQPercentile.TABLE_NAME)
public class EQPercentile implements EQPercentileInterface, Serializable {

    /**
     * The bucket count that the constructors, toString, merge and populate loop over; the add
     * methods hardcode exactly 16 buckets to match.
     */
    private final int SIZE_PERCENTILE = 16;
    private static final long serialVersionUID = 1L;

    /**
     * DB TABLE NAME
     */
    public final static String TABLE_NAME = "percentiles";
    /**
     * DB ID
     */
    public final static String FIELD_ID = "percentile_id";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    /**
     * Written with Java serialization as a single blob, so the whole array is read and written at
     * once.
     */
    @DatabaseField(columnName = "percentile_array" , dataType = DataType.SERIALIZABLE)
    private int[] mPercentile;

    /**
     * Constructeur
     */
    public EQPercentile() {
        mPercentile = new int[SIZE_PERCENTILE];
    }

    /**
     * Fields are split on ';', and only 1 to 16 fields are accepted; any other count leaves every
     * bucket at 0. Empty or non-digit fields, including negatives, leave their bucket at 0 but
     * still advance the index. A null string gives all zeros.
     */
    public EQPercentile(String str) {
        mPercentile = new int[SIZE_PERCENTILE];

        if (str != null) {
            // String.split drops trailing empty fields, so "1;2;;" yields two fields. An empty
            // string yields one empty field and all buckets stay 0.
            String[] tab  = str.split(";");

            //Check si tab = 0 < taille <= SIZE_PERCENTILE
            if (tab.length > 0 && tab.length <= SIZE_PERCENTILE) {

                //Itterator pour parcourir le tableau
                int i = 0;

                //BouCle sur le tableau.
                for (String field: tab) {
                    //Si le champ est un entier !
                    if (!field.isEmpty() && TextUtils.isDigitsOnly(field)) {
                        // A digit-only field too large for an int makes Integer.parseInt throw
                        // NumberFormatException, which leaves the constructor.
                        mPercentile[i] = Integer.parseInt(field);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Any direction other than OUTGOING, null included, is counted as downlink. The uplink branch
     * checks for nulls first because addPercUl(long, long) unboxes its arguments.
     */
    public void addPerc(EQDirection pDirection, Long pData, Long pDuration) {
        if (pDirection == EQDirection.OUTGOING) {
            if (pData != null && pDuration != null) { addPercUl(pData, pDuration); }
        } else {
            addPercDl(pData, pDuration);
        }
    }

    public void addPercDl(Long pData, Long pDuration) {
        //Si le volume et la durée sont valides
        if (pData != null && pDuration != null) {
            // Only the computed value is bucketed, using the downlink boundaries.
            double valueDebit = ThroughputUtils.computeThroughput(pData, pDuration);

            //Add percentile if valid !
            addPercDl(valueDebit);
        }
    }

    public void addPercUl(long pData, long pDuration) {
        addPercUl(ThroughputUtils.computeThroughput(pData, pDuration));
    }

    /**
     * Adds the other histogram bucket by bucket; a null argument leaves this one unchanged.
     */
    public void computeNewPercentile(EQPercentile pNewPercentileMatric) {
        if (pNewPercentileMatric != null) {
            for (int i = 0; i < SIZE_PERCENTILE; i++) {
                mPercentile[i] += pNewPercentileMatric.getPercentile(i);
            }
        }
    }

    /**
     * There is no bounds check, so an index outside 0..15 throws ArrayIndexOutOfBoundsException. A
     * null array yields -1.
     */
    public int getPercentile(int pItterator) {
        if (mPercentile != null) {
            return mPercentile[pItterator];
        } else {
            return (-1);
        }
    }

    /**
     * Returns null instead of throwing for an index past the end. A negative index still throws.
     */
    public Integer getProtoPercentile(int pItterator) {
        if (mPercentile != null && mPercentile.length > pItterator) {
            return mPercentile[pItterator];
        } else {
            return null;
        }
    }

    /**
     * Adds into the caller's array in place. An array shorter than 16 is left untouched without
     * any error.
     */
    public void populate(long[] pPercentTab) {
        if (pPercentTab.length >= SIZE_PERCENTILE) {
            for (int i = 0; i < SIZE_PERCENTILE; i++) {
                pPercentTab[i] += (long)mPercentile[i];
            }
        }
    }

    public void setPercDlAtIndex(int pIndex, int pValue) {
        if (mPercentile.length > pIndex) {
            mPercentile[pIndex] = pValue;
        }
    }

    /**
     * Same body as setPercDlAtIndex, so direction has no effect here. An index past the end is
     * ignored, but a negative index throws.
     */
    public void setPercUlAtIndex(int pIndex, int pValue) {
        if (mPercentile.length > pIndex) {
            mPercentile[pIndex] = pValue;
        }
    }

    @Override
    public String toString() {
        StringBuilder listCSV = new StringBuilder();

        // A filled array gives 16 counts with 15 separators, for example "0;3;...;0". A null array
        // gives 15 bare ';', which is 16 empty fields.
        if (mPercentile != null) {
            for (int i = 0; i < SIZE_PERCENTILE; i++) {
                listCSV.append(mPercentile[i]);

                if(i<(SIZE_PERCENTILE-1)) {
                    listCSV.append(";");
                }
            }
        } else {
            //AppendBlank
            for (int i = 0; i < SIZE_PERCENTILE-1; i++) {
                //AppendBlank
                listCSV.append(";");
            }
        }

        return listCSV.toString();
    }

    /**
     * Boundaries are <=0 to bucket 0, then 50, 200, 500, 1000, 2000, 3000, 4000, 5000, 7000, 9000,
     * 11000, 14000, 17000, 21000, each the exclusive upper end of the next bucket; bucket 15 takes
     * the rest. For example, 1500.0 fails every test before [1000, 2000) and lands in bucket 5.
     * Negatives go to bucket 0. NaN fails every comparison and lands in bucket 15.
     */
    public void addPercDl(Double pVolume) {
        if (pVolume != null) {
            if (pVolume <= 0.0) {
                mPercentile[0]++;
            } else if (pVolume < 50.0) {
                mPercentile[1]++;
            } else if ((pVolume >= 50.0) && (pVolume < 200.0)) {
                mPercentile[2]++;
            } else if ((pVolume >= 200.0) && (pVolume < 500.0)) {
                mPercentile[3]++;
            } else if ((pVolume >= 500.0) && (pVolume < 1000.0)) {
                mPercentile[4]++;
            } else if ((pVolume >= 1000.0) && (pVolume < 2000.0)) {
                mPercentile[5]++;
            } else if ((pVolume >= 2000.0) && (pVolume < 3000.0)) {
                mPercentile[6]++;
            } else if ((pVolume >= 3000.0) && (pVolume < 4000.0)) {
                mPercentile[7]++;
            } else if ((pVolume >= 4000.0) && (pVolume < 5000.0)) {
                mPercentile[8]++;
            } else if ((pVolume >= 5000.0) && (pVolume < 7000.0)) {
                mPercentile[9]++;
            } else if ((pVolume >= 7000.0) && (pVolume < 9000.0)) {
                mPercentile[10]++;
            } else if ((pVolume >= 9000.0) && (pVolume < 11000.0)) {
                mPercentile[11]++;
            } else if ((pVolume >= 11000.0) && (pVolume < 14000.0)) {
                mPercentile[12]++;
            } else if ((pVolume >= 14000.0) && (pVolume < 17000.0)) {
                mPercentile[13]++;
            } else if ((pVolume >= 17000.0) && (pVolume < 21000.0)) {
                mPercentile[14]++;
            } else {
                mPercentile[15]++;
            }
        }
    }

    /**
     * Get percentiles
     * @return percentiles
     */
    public int[] getPercentile() {
        return mPercentile;
    }

    /**
     * The primitive is autoboxed, so the null checks in the Double overloads always pass here.
     */
    public void addPerc(EQDirection pDirection, double pData) {
        if (pDirection == EQDirection.OUTGOING) {
            addPercUl(pData);
        } else {
            addPercDl(pData);
        }
    }
    /**
     * Only exactly 0.0 reaches bucket 0, so a negative value falls into bucket 1 through the < 25
     * test. The upper edges are 25, 70, 130, 250, 400, 800, 1000, 1500, 2000, 2500, 3000, 4000,
     * 5000, 6000. For example, 300.0 lands in bucket 5 ([250, 400)). NaN lands in bucket 15.
     */
    public void addPercUl(Double pData) {
        if (pData != null) {
            if (pData == 0.0) {
                mPercentile[0]++;
            } else if (pData < 25.0) {
                mPercentile[1]++;
            } else if ((pData >= 25.0) && (pData < 70.0)) {
                mPercentile[2]++;
            } else if ((pData >= 70.0) && (pData < 130.0)) {
                mPercentile[3]++;
            } else if ((pData >= 130.0) && (pData < 250.0)) {
                mPercentile[4]++;
            } else if ((pData >= 250.0) && (pData < 400.0)) {
                mPercentile[5]++;
            } else if ((pData >= 400.0) && (pData < 800.0)) {
                mPercentile[6]++;
            } else if ((pData >= 800.0) && (pData < 1000.0)) {
                mPercentile[7]++;
            } else if ((pData >= 1000.0) && (pData < 1500.0)) {
                mPercentile[8]++;
            } else if ((pData >= 1500.0) && (pData < 2000.0)) {
                mPercentile[9]++;
            } else if ((pData >= 2000.0) && (pData < 2500.0)) {
                mPercentile[10]++;
            } else if ((pData >= 2500.0) && (pData < 3000.0)) {
                mPercentile[11]++;
            } else if ((pData >= 3000.0) && (pData < 4000.0)) {
                mPercentile[12]++;
            } else if ((pData >= 4000.0) && (pData < 5000.0)) {
                mPercentile[13]++;
            } else if ((pData >= 5000.0) && (pData < 6000.0)) {
                mPercentile[14]++;
            } else {
                mPercentile[15]++;
            }
        }
    }

}
