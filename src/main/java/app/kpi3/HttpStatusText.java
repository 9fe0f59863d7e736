package app.kpi3;

/**
 * Maps six HTTP status codes to their standard reason phrases.
 */
public abstract class HttpStatusText {
    public static String toReasonPhrase(int statusCode) {
        if (statusCode == 400) {
            return "Bad Request";
        }
        if (statusCode == 401) {
            return "Unauthorized";
        }
        if (statusCode == 404) {
            return "Not Found";
        }
        if (statusCode == 429) {
            return "Too Many Requests";
        }
        if (statusCode == 500) {
            return "Internal Server Error";
        }
        if (statusCode == 501) {
            return "Not Implemented";
        }
        // Any other code, such as 200 or 403, falls through to "Unknown".
        return "Unknown";
    }
}
