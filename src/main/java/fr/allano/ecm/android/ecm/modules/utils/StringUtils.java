package fr.allano.ecm.android.ecm.modules.utils;

import android.text.Html;
import android.text.Spanned;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;

public class StringUtils {

    /**
     * Renvoi le texte formatté en HTML pour la date de réinit
     */
    public  static Spanned getSpannedReinit(String fDate) {
        return Html.fromHtml(getTextReinit(fDate, Wording.getString("remise_a_zero_le")));
    }

    public  static Spanned getSpannedReleve(String fDate) {
        return Html.fromHtml(getTextReleve(fDate, Wording.getString("tableauBord_htmldate_releve")));
    }

    /**
     * Returns "" if either argument is null. fMessage needs one %s, which receives the date
     * formatted as "d MMMM".
     */
    public static String getTextReinit(String fDate, String fMessage) {
        String txtReinit = "";
        if (fDate != null && fMessage != null) {
            String [] params = new String[]{fr.allano.a360dataloader.utils.DateUtils.dateStringToFormat(fDate, "d MMMM")};
            txtReinit = String.format(fMessage, params);
        }

        return txtReinit;
    }

    /**
     * fMessage takes two arguments: the date as "d MMMM", then the time as "H'h'mm", e.g. "9h05".
     */
    public static String getTextReleve(String fDate, String fMessage) {
        String txtReinit = "";
        if (fDate != null && fMessage != null) {
            String [] params = new String[]{fr.allano.a360dataloader.utils.DateUtils.dateStringToFormat(fDate, "d MMMM"), fr.allano.a360dataloader.utils.DateUtils.dateStringToFormat(fDate, "H'h'mm")};
            txtReinit = String.format(fMessage, params);
        }

        return txtReinit;
    }

    /**
     * Permet d'insérer une chaine de caractere (ponctuation) dans une chaine
     * Exemple: si l'ont passe le string 0123456789 avec un interval de 2 et en separator un '/'
     * Result : 01/23/45/67/89/
     *
     * @param str une chaine de caractere à modifier
     * @param separator un string qui sera insérer
     * @param interval après quelle lettre l'ont souhaite inserer le separator
     * @return une nouvelle chaine de caractere
     */
    public static String insertString(String str, String separator, int interval) {
        if (str == null)
            return str;

        // All spaces are removed before the length check, so "01 23" counts as 4 characters.
        str = str.trim().replaceAll(" ", "");

        if (str.length() < interval)
            return str;

        if (interval == 0)
            return str;

        StringBuffer newStr = new StringBuffer();
        // A separator follows every interval-th character, including the last one. Skipping i == 0
        // matters only when interval is 1: "abc" gives "ab/c/".
        for (int i = 0; i < str.length(); i++) {

            newStr.append(str.charAt(i));
            if (i == 0)
                continue;
            if ((i + 1) % interval == 0) {
                newStr.append(separator);
            }
        }
        return newStr.toString();
    }

    /**
     * mask d'iban : conserve les 2 premiers caractères, masque le milieu par des x,
     * affiche les 6 caractères précédant les 2 derniers, remplacés par xx
     */

    public static String maskIban(String iban) {
        // Returns "" for null or for 10 characters or fewer after spaces are removed. Example:
        // "FR7612345678" (12 characters) gives "FRxx123456xx". Indexes 2 and 3 are below 12 - 8 =
        // 4 and are masked.
        StringBuffer sbIban = new StringBuffer();
        if (iban != null) {
            iban = iban.replace(" ", "");
            if (iban.length() <= 10) {
                return sbIban.toString();
            }
            sbIban.append(iban.substring(0, 2));
            for (int i = 2; i < iban.length() - 2; i++) {
                char ch = iban.charAt(i);
                if (i < iban.length() - 8) {
                    sbIban.append("x");
                } else {
                    sbIban.append(ch);
                }
            }

            sbIban.append("xx");
        }
        return sbIban.toString();
    }

    public static String miseAjour(String fDate) {
        StringBuffer buffer = new StringBuffer();
        try {
            String label = Wording.getString("widget_mise_a_jour_le");
            if (label == null || label.isEmpty()) {
                label = "Mise à jour le";
            }

            // Splits the trimmed date at its first space, and the time keeps its leading space:
            // "12/03 10:45" gives "Mise à jour le 12/03 à  10:45". Without a space, substring
            // throws, the exception is logged, and "" is returned.
            String date = fDate.trim();
            int idx = date.indexOf(" ");
            buffer.append(label + " " + date.substring(0, idx) + " à " + date.substring(idx));

        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
        return buffer.toString();
    }

    /**
     * Regroupe les caractères par deux, séparés par un espace
     */

    public static String placeSpace(String str) {
        // str must not be null. Example: "0612345678" gives "06 12 34 56 78 ". Strings of 2
        // characters or fewer give "".
        str = str.replace(" ", "");
        str = str.trim();
        StringBuffer newStr = new StringBuffer();
        if (str != null) {
            try {
                if (str.length() > 2) {
                    newStr.append(str.substring(0, 2) + " ");
                    for (int i = 2; i < str.length(); i++) {
                        char ch = str.charAt(i);
                        if (i % 2 == 0) {
                            newStr.append(ch);
                        } else {
                            newStr.append(ch + " ");
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
        }
        return newStr.toString();
    }

}
