/*
 * Pulls the reading, reset and line-validity dates out of a mobile, fixed-line or forfait-bloqué
 * consumption record, and turns them into a dated banner. The constructor and showTextAndDateConso
 * extract the dates in the same way. The constructor keeps them on the instance. The static method
 * formats them into a TextView instead. Forfait-bloqué dates are rewritten into hyphenated form;
 * any other record type leaves every date null.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ConsoForfaitBloque;
import fr.allano.a360dataloader.objetjson.SuiviConsoFixe;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;

public class ConsoUtils {

    /**
     * Filled only by the constructor; only dateReinitialisation has a getter, so the other two
     * dates stay internal.
     */
    String dateReleve = null;
    String dateReinitialisation = null;
    String dateActive = null;

    /**
     * Accepts any object and branches on its runtime type; an unrecognised type or null leaves all
     * three dates null.
     */
    public ConsoUtils(Object Conso) {

        if (Conso instanceof SuiviConsoMobile) {
            SuiviConsoMobile conso = (SuiviConsoMobile) Conso;
            dateReleve = conso.dateReleve;
            dateReinitialisation = conso.dateReinitialisation;
        } else if (Conso instanceof SuiviConsoFixe) {
            SuiviConsoFixe conso = (SuiviConsoFixe) Conso;
            dateReleve = conso.dateReleve;
            dateReinitialisation = conso.dateReinitialisation;
        } else if (Conso instanceof ConsoForfaitBloque) {
            ConsoForfaitBloque conso = (ConsoForfaitBloque) Conso;
            // Dereferences arretconsommation.infos without a check, so a forfait-bloqué record
            // must carry both.
            dateReleve = conso.arretconsommation.infos.dateDerniereMAJ;
            if ((dateReleve != null) && (!dateReleve.isEmpty()))
                dateReleve = dateReleve.replace("/", "-");
            dateReinitialisation = conso.arretconsommation.infos.dateValiditeCredit;
            dateActive = conso.arretconsommation.infos.dateValiditeLigne;
            // yyyyMMdd -> yyyy-MM-dd
            if (dateReinitialisation != null) {
                // The string must be at least 8 characters, or substring throws
                // StringIndexOutOfBoundsException; characters after the eighth are dropped.
                dateReinitialisation = dateReinitialisation.substring(0, 4) + "-"
                        + dateReinitialisation.substring(4, 6) + "-"
                        + dateReinitialisation.substring(6, 8);
            }
            if (dateActive != null) {
                dateActive = dateActive.substring(0, 4) + "-"
                        + dateActive.substring(4, 6) + "-"
                        + dateActive.substring(6, 8);
            }
        }
        return;
    }

    public String getDateReinitialisation() {
        return dateReinitialisation;
    }

    /**
     * Picks the banner template from which dates are present. If all three are present, the
     * three-date forfait-bloqué template is used. If only the reading and reset dates are present,
     * the two-date template is used. Otherwise the TextView is neither changed nor hidden. Mobile
     * and fixed records never set dateActive, so at most they reach the two-date branch.
     */
    public static void showTextAndDateConso(Object suiviConso, TextView tv) {

        String dateReleve = null;
        String dateReinitialisation = null;
        String dateActive = null;

        if (suiviConso instanceof SuiviConsoMobile) {
            SuiviConsoMobile conso = (SuiviConsoMobile) suiviConso;
            dateReleve = conso.dateReleve;
            dateReinitialisation = conso.dateReinitialisation;
        } else if (suiviConso instanceof SuiviConsoFixe) {
            SuiviConsoFixe conso = (SuiviConsoFixe) suiviConso;
            dateReleve = conso.dateReleve;
            dateReinitialisation = conso.dateReinitialisation;
        } else if (suiviConso instanceof ConsoForfaitBloque) {
            ConsoForfaitBloque conso = (ConsoForfaitBloque) suiviConso;
            dateReleve = conso.arretconsommation.infos.dateDerniereMAJ;
            if ((dateReleve != null) && (!dateReleve.isEmpty()))
                dateReleve = dateReleve.replace("/", "-");
            dateReinitialisation = conso.arretconsommation.infos.dateValiditeCredit;
            dateActive = conso.arretconsommation.infos.dateValiditeLigne;
            // yyyyMMdd -> yyyy-MM-dd
            if (dateReinitialisation != null) {
                dateReinitialisation = dateReinitialisation.substring(0, 4) + "-"
                        + dateReinitialisation.substring(4, 6) + "-"
                        + dateReinitialisation.substring(6, 8);
            }
            if (dateActive != null) {
                dateActive = dateActive.substring(0, 4) + "-"
                        + dateActive.substring(4, 6) + "-"
                        + dateActive.substring(6, 8);
            }
        }

        if (dateReleve != null && dateReinitialisation != null && dateActive != null) {
            // Logs under TableauBordActivity as the tag class, in the order reading, active,
            // reset, which differs from the order of the format arguments.
            EcmLog.d(TableauBordActivity.class, dateReleve + " " + dateActive + " " + dateReinitialisation);

            // The template's placeholders receive, in order, the reading, reset and line-validity
            // dates, each passed through stringLongDate.
            tv.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_htmldate_releve_fb"),
                    ConvertUtility.stringLongDate(dateReleve),
                    ConvertUtility.stringLongDate(dateReinitialisation),
                    ConvertUtility.stringLongDate(dateActive))));
            tv.setVisibility(View.VISIBLE);
        } else if (dateReleve != null && dateReinitialisation != null) {
            tv.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_htmldate_releve"),
                    ConvertUtility.stringLongDate(dateReleve),
                    ConvertUtility.stringLongDate(dateReinitialisation))));
            tv.setVisibility(View.VISIBLE);
        }
        return;

    }
}
