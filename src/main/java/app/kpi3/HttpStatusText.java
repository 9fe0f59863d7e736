package app.kpi3;

public abstract class HttpStatusText {
    /**
     * Only six codes are mapped. Every other code, including 200 and 403, returns "Unknown".
     */
    public static String toReasonPhrase(int i) {
        if (i == 400) {
            return "Bad Request";
        }
        if (i == 401) {
            return "Unauthorized";
        }
        if (i == 404) {
            return "Not Found";
        }
        if (i == 429) {
            return "Too Many Requests";
        }
        if (i == 500) {
            return "Internal Server Error";
        }
        if (i == 501) {
            return "Not Implemented";
        }
        return "Unknown";
    }
}
