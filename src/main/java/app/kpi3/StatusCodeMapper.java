package app.kpi3;

/**
 * Maps raw status codes onto normalized status codes.
 */
public abstract class StatusCodeMapper {

    /**
     * @param statusCode the status code to map
     * @return mapped status code (3 and 4 map to 1) or -1 if unknown status
     */
    public static int normalizeCode(int statusCode) {
        // Codes 1, 3 and 4 collapse to 1, and 2, 5 and 6 pass through. Any other value, including
        // 0, gives -1.
        switch(statusCode) {
            case 3:
            case 4:
            case 1:
                return 1;
            case 2:
                return 2;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                return -1;
        }
    }
}
