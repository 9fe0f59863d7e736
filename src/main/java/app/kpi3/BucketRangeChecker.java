package app.kpi3;

/**
 * Range manager for 2 range standards.
 * 
 */
public class BucketRangeChecker
{

    /**
     * Verifies that a provided value is in a given range.
     * 
     * This method corresponds to the first standard.
     * 
     * @param targetRange
     *            target range
     * @param value
     *            value tested
     * @return true if value is in target range, false otherwise
     */
    public boolean isInRangeStandard(int targetRange, double value)
    {
        // Buckets 0 to 9 have an inclusive lower and exclusive upper bound, and bucket 9 has no
        // upper bound. Example: 250 falls in 1, not 0. Negative values, NaN and indices outside
        // 0..9 give false.
        switch (targetRange)
        {
            case 0:
                return value >= 0 && value < 250;
            case 1:
                return value >= 250 && value < 500;
            case 2:
                return value >= 500 && value < 1000;
            case 3:
                return value >= 1000 && value < 2500;
            case 4:
                return value >= 2500 && value < 5000;
            case 5:
                return value >= 5000 && value < 10000;
            case 6:
                return value >= 10000 && value < 25000;
            case 7:
                return value >= 25000 && value < 50000;
            case 8:
                return value >= 50000 && value < 100000;
            case 9:
                return value >= 100000;
            default:
                return false;
        }
    }
    
    /**
     * Verifies that a provided value is in a given range.
     * 
     * This method corresponds to the second standard.
     * 
     * @param targetRange
     *            target range
     * @param value
     *            value tested
     * @return true if value is in target range, false otherwise
     */
    public boolean isInRangeAlternate(int targetRange, double value)
    {
        // Buckets 0 to 2 match the first standard. From bucket 3 the bounds are 1000, 2000, 4000,
        // 10000, 15000, 20000 and 50000. Example: 2200 is bucket 3 in the first standard but
        // bucket 4 here.
        switch (targetRange)
        {
            case 0:
                return value >= 0 && value < 250;
            case 1:
                return value >= 250 && value < 500;
            case 2:
                return value >= 500 && value < 1000;
            case 3:
                return value >= 1000 && value < 2000;
            case 4:
                return value >= 2000 && value < 4000;
            case 5:
                return value >= 4000 && value < 10000;
            case 6:
                return value >= 10000 && value < 15000;
            case 7:
                return value >= 15000 && value < 20000;
            case 8:
                return value >= 20000 && value < 50000;
            case 9:
                return value >= 50000;
            default:
                return false;
        }
    }
}
