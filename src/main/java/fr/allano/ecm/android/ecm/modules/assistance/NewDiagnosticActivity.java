package fr.allano.ecm.android.ecm.modules.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.woobees.modules.CategoriesFragment;
import fr.allano.ecm.android.ecm.modules.woobees.modules.QuestionsFragment;

/**
 *
 * Activité qui affiche soit la page Accueil des forums, soit la liste des sujets du forum sélectionné.
 *
 */

public class NewDiagnosticActivity extends EcmActionBarActivity {

    /**
     * Read from the "tag" extra in onCreate and passed again on every displayFragment call.
     */
    private String tag;
    /**
     * Number of the fragment on screen, where 1 is categories and 2 is questions. It is -1 when
     * the "fragment" extra is absent, and then nothing is shown.
     */
    private int fragment;

    /**
     * Affiche en fonction des extras le fragment requis.
     */
    protected void afterViews() {
        // This requires the "tag" extra, because a null tag throws here.
        if(tag.contentEquals("forum")) {
            getSupportActionBar().setTitle(Wording.getString("assistance_tv_label_forum"));
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        displayFragment(this.fragment, this.tag, null);
    }

    /**
     * Change le fragment de l'activité par un autre fragment et met un tag au fragment si besoin
     * @param newFragment le nouveau fragment
     * @param tag le tag à ajouter au nouveau fragment
     */
    public void changeFragment(Fragment newFragment, String tag) {

        EcmLog.d(NewDiagnosticActivity.class, "[FRAGMENT] Chargement du fragment : %s", newFragment.getClass());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment_container, newFragment);
        // Only a non-empty tag puts the replacement on the back stack. With a null or empty tag,
        // the previous fragment cannot be popped back.
        if (tag != null && tag.length() != 0) {
            EcmLog.d(NewDiagnosticActivity.class, "[FRAGMENT] Ajout du tag : %s", tag);
            transaction.addToBackStack(tag);
        }
        // This lets the change run even after state has been saved, at the cost of losing it if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Permet d'afficher le fragment voulu
     * @param numFragment le numéro du fragment associé
     * @param tag le tag voulu pour le fragment à afficher
     * @param bundle les informations que contient le bundle
     */
    public void displayFragment(int numFragment, String tag, Bundle bundle){
        // The number is stored before the switch, so back and up navigation see it even for values
        // other than 1 or 2, which display nothing.
        this.fragment = numFragment;
        switch(numFragment){
            case 1:
                // NumFragment 1 => Categorie
                Fragment categoriesFragment = new CategoriesFragment();
                changeFragment(categoriesFragment, tag);
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_forum_accueil", "forum_accueil", false, false);
                break;
            case 2:
                // NumFragment 2 => Questions
                Fragment questionsFragment = new QuestionsFragment();
                if (bundle != null) questionsFragment.setArguments(bundle);
                changeFragment(questionsFragment, tag);
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_forum_liste_sujets", "forum_liste_sujets", false, false);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up from questions returns to categories. Any other case falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            // Get back to last fragment (Categories) if current fragment has number 2 (Question)
            if(fragment == 2) {
                displayFragment(1, tag, null);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never pops the fragment back stack. From questions it redisplays categories, and
        // from anything else it finishes the activity.
        if(this.fragment == 2){
            // Back to category fragment
            displayFragment(1, tag, null);
        }
        else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_assistance_fragment);
        Intent intent = getIntent();
        this.tag = intent.getStringExtra("tag");
        // -1 when the extra is missing, which matches no case in displayFragment.
        this.fragment = intent.getIntExtra("fragment", -1);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Aucun menu d'options */
        return false;
    }
}
