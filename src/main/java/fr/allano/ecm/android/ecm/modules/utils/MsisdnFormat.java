package fr.allano.ecm.android.ecm.modules.utils;

/**
 * Phone numbers as shown ("06 12 34 56 78") and as sent to the API ("+33612345678").
 */
public class MsisdnFormat {

    /**
     * "+33612345678", "33612345678" or "0612345678" become "06 12 34 56 78". Anything that is not
     * a ten-digit French number once its spaces are removed comes back unchanged; null stays null.
     */
    public static String formatFrom33(String msisdn) {
        if (msisdn == null) {
            return null;
        }
        String digits = msisdn.replace(" ", "");
        if (digits.startsWith("+33")) {
            digits = "0" + digits.substring(3);
        } else if (digits.startsWith("33") && digits.length() == 11) {
            digits = "0" + digits.substring(2);
        }
        if (!digits.matches("0[0-9]{9}")) {
            return msisdn;
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            if (i > 0) {
                formatted.append(' ');
            }
            formatted.append(digits, i, i + 2);
        }
        return formatted.toString();
    }

    /**
     * "06 12 34 56 78" or "0612345678" become "+33612345678"; other values only lose their spaces.
     */
    public static String formatTelNumberToPost(String msisdn) {
        if (msisdn == null) {
            return null;
        }
        String digits = msisdn.replace(" ", "");
        if (digits.matches("0[0-9]{9}")) {
            return "+33" + digits.substring(1);
        }
        return digits;
    }
}
