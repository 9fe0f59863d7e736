/*
 * Shows an information page whose wording and buttons depend on a PageType passed in the launching
 * intent. onCreate reads the type once into mType, and both touch handlers later branch on that
 * stored value. The first-visit and forgotten-code pairs share the same texts and differ only in
 * where the launch button leads: IVR types open the splash screen, and ECM types open the
 * dashboard on a URL from Path. Launching sets RESULT_OK and closes the page, while cancelling
 * closes it and sets RESULT_CANCELED only for ECM types.
 */
package fr.allano.ecm.android.ecm.modules.utils.specialpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Path;

public class SpecialPageActivity extends EcmActionBarActivity {

    /**
     * Permet de définir le type de la page
     */
    public enum PageType {
        IVR_PREMIERE_VISITE,
        IVR_CODE_OUBLIE,
        ECM_PREMIERE_VISITIE,
        ECM_CODE_OUBLIE,
        NONE
    }

    /**
     * Set in onCreate from the EXTRA_TYPE extra; a null value makes every switch on it throw a
     * NullPointerException.
     */
    private PageType mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivr_special_page);

        // Remove action bar shadow
        getSupportActionBar().setElevation(0);

        // Récupération du type
        mType = (PageType) getIntent().getExtras().get("EXTRA_TYPE");

        // Mettre à jour les wording
        setTextForType(mType);
    }

    private void setTextForType(PageType type) {

        // Findviews
        TextView title = findViewById(R.id.ivr_special_page_title);
        TextView text1 = findViewById(R.id.ivr_special_page_text_1);
        TextView text2 = findViewById(R.id.ivr_special_page_text_2);

        // Choix
        switch (type) {
            case IVR_PREMIERE_VISITE:
            case ECM_PREMIERE_VISITIE:
                title.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_titre_premiere_visite"));
                text1.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_texte_1_premiere_visite"));
                text2.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_texte_2_premiere_visite"));
                break;
            case IVR_CODE_OUBLIE:
            case ECM_CODE_OUBLIE:
                title.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_titre_code_oublie"));
                text1.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_texte_1_code_oublie"));
                text2.setText(WordingSearch.getInstance().getWordingValue("ivr_special_page_texte_2_code_oublie"));
                break;
        }
    }

    public void onTouchCancel(View v) {
        // IVR types and NONE finish without calling setResult, so the caller receives the default
        // result.
        switch (mType) {
            case ECM_PREMIERE_VISITIE:
            case ECM_CODE_OUBLIE:
                setResult(Activity.RESULT_CANCELED);
                break;
            default:
                break;
        }
        finish();
    }

    public void onTouchLaunchApp(View v) {
        startActivityForType(mType);
    }

    private void startActivityForType(PageType type) {
        // Définir l'activité
        Intent intent = null;

        // NONE leaves intent null, so nothing is started and the page stays open.
        switch (type) {
            case IVR_PREMIERE_VISITE:
            case IVR_CODE_OUBLIE:
                intent = new Intent(this, EcmSplashActivity.class);
                break;
            case ECM_PREMIERE_VISITIE:
                intent = getECMActivityIntent(Path.getInstance().getPremiereUrl().toString());
                break;
            case ECM_CODE_OUBLIE:
                intent = getECMActivityIntent(Path.getInstance().getOublieUrl().toString());
                break;
        }

        if (intent != null) {
            startActivity(intent);

            // Callback activité précédente
            setResult(Activity.RESULT_OK);

            // Fermer la page
            finish();
        }
    }

    /**
     * Builds the dashboard intent with the URL to load, and sets both the oneshot and navbar flags
     * to true.
     */
    private Intent getECMActivityIntent(String url) {
        Intent intent = new Intent(this, DashboardECMActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("oneshot", true);
        intent.putExtra("navbar", true);
        return intent;
    }
}
