/*
 * Shows the confirmation screen after the qualification questionnaire and a summary of the
 * household's members, mobile and fixed subscriptions and interests. The header takes one of two
 * forms: a contest message, or a greeting with the profile completion percentage on a seek bar
 * that cannot be moved. The counts start from the signed contracts in getAbonnementInitial, then
 * getResume adjusts them with the rubrics of the MieuxVousConnaitre extra. The shared counter
 * fields make the order of calls in onCreate matter. The return button brings the account screen
 * back to the top.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.List;

public class ValidationQualificationActivity extends EcmActionBarActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and never read in the code shown.
     */
    private Context mContext;
    private ScrollView infoPersoSvRoot;

    private ImageView imageValidation;
    private TextView titleValidation;
    private TextView descriptionValidation;
    private SeekBar simpleSeekBar;

    private LinearLayout blocResume;
    private ImageView imageResumeMembreFoyer;
    private TextView resumeMembreFoyer;
    private ImageView imageAbonnementMobileFoyer;
    private TextView resumeAbonnementMobileFoyer;
    private ImageView imageAbonnementBboxFoyer;
    private TextView resumeAbonnementBboxFoyer;
    private ImageView imageCentreInteret;
    private TextView resumeCentreInteret;
    private TextView titreContactParMail;

    /**
     * Holds the rubrics answered in the questionnaire; null when the extras are missing, in which
     * case getResume changes nothing.
     */
    private MieuxVousConnaitre mieuxVousConnaitre;

    /**
     * The three labels are read in initUI and are then appended by getAbonnementInitial and
     * getResume, so initUI has to run first.
     */
    private String libelleFoyer;
    private String libelleAbonnement;
    private String libelleMembre;

    /**
     * The counters are shared by getAbonnementInitial and getResume; the second adds to
     * nombreFoyer but overwrites the two subscription counts.
     */
    private int nombreFoyer = 0;
    private int nombreAbonnementMobile = 0;
    private int nombreAbonnementBbox = 0;

    /**
     * Stays false when the intent carries no extras, which selects the completion form of the
     * header.
     */
    private boolean isFromConcours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_qualification);
        mContext = this;

        // Extras are read before initUI because the header form depends on isFromConcours.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mieuxVousConnaitre = (MieuxVousConnaitre) extra.getSerializable("key_validation_qualification");
            isFromConcours = extra.getBoolean("key_from_concours_qualification");
        }

        initUI();
        // The initial counts from the contracts must be set before getResume adds the members
        // rubric to nombreFoyer.
        getAbonnementInitial();
        getResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.w_1)));
        getSupportActionBar().setElevation(0);

        libelleFoyer = Wording.getString("libelle_dans_foyer_qualification");
        libelleAbonnement = Wording.getString("libelle_abonnement_qualification");
        libelleMembre = Wording.getString("libelle_membre_qualification");

        infoPersoSvRoot = findViewById(R.id.info_perso_sv_root);
        imageValidation = findViewById(R.id.image_validation);
        titleValidation = findViewById(R.id.title_validation);
        descriptionValidation = findViewById(R.id.description_validation);
        simpleSeekBar = findViewById(R.id.simpleSeekBar);

        blocResume = findViewById(R.id.bloc_resume);
        imageResumeMembreFoyer = findViewById(R.id.image_resume_membre_foyer);
        resumeMembreFoyer = findViewById(R.id.resume_membre_foyer);
        imageAbonnementMobileFoyer = findViewById(R.id.image_Abonnement_mobile_foyer);
        resumeAbonnementMobileFoyer = findViewById(R.id.resume_Abonnement_mobile_foyer);
        imageAbonnementBboxFoyer = findViewById(R.id.image_Abonnement_bbox_foyer);
        resumeAbonnementBboxFoyer = findViewById(R.id.resume_Abonnement_bbox_foyer);
        imageCentreInteret = findViewById(R.id.image_centre_interet);
        resumeCentreInteret = findViewById(R.id.resume_centre_interet);
        titreContactParMail = (TextView) findViewById(R.id.titre_contact_par_mail_);

        // The contest form needs both the contest origin and the flag wording to be exactly
        // "true"; otherwise the completion form is shown even when coming from the contest.
        if (isFromConcours && Wording.getString("flag_activer_qualification_concours").equals("true")) {

            descriptionValidation.setMinLines(2);
            // The values given here are converted by UtilsMethod.getDpfromPixels before they
            // become bottom margins.
            setMarginBottom(titleValidation, 10);
            setMarginBottom(titreContactParMail, 44);
            titreContactParMail.setText(Wording.getString("qualification_validation_participation_info_gagnant"));
            titleValidation.setText(Wording.getString("qualification_accueil_grand_jeu_validation"));
            descriptionValidation.setText(Wording.getString("qualification_validation_participation_sous_titre"));
            simpleSeekBar.setVisibility(View.GONE);

        } else {

            setMarginBottom(titreContactParMail, 16);
            descriptionValidation.setMaxLines(1);
            titreContactParMail.setText(Wording.getString("qualification_validation_participation_info_maj_profil"));

            // With no logged-in persons the title keeps its layout text.
            if (Authentification.personnes != null) {
                titleValidation.setText(String.format(Wording.getString("qualification_validation_participation_felicitation_titre"),
                        UtilsMethod.getPrenomClient(Authentification.personnes)));
            }

            if (QualificationManager.getInstance(ValidationQualificationActivity.this) != null) {
                int value = QualificationManager.getInstance(ValidationQualificationActivity.this).getPourcentageCompletude();
                // The percentage is put into the wording's format, then "%" is appended, so a
                // value of 40 puts 40 in the pattern and adds a trailing "%"; the seek bar shows
                // the same value as progress.
                descriptionValidation.setText(String.format(Wording.getString("qualification_validation_participation_pourcentage_completude"), value).concat("%"));
                simpleSeekBar.setProgress(value);
                simpleSeekBar.setVisibility(View.VISIBLE);
                // la barre de progression est en lecture seule
                simpleSeekBar.setOnTouchListener((v, event) -> {
                    // Returning true consumes every touch event, so the thumb never reacts to the
                    // user.
                    return true;
                });
            }
        }
        // Only the return button is wired to onClick.
        findViewById(R.id.btn_retour_area_articles).setOnClickListener(this);
    }

    public void setMarginBottom(TextView textView, int pixels) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent throws a
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.bottomMargin = UtilsMethod.getDpfromPixels(pixels, this);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Counts the users in the signed contracts, then walks the contracts, counting fixed ones as
     * bbox and otherwise mobile ones. An item that is both counts only as bbox, and null items are
     * skipped. With an empty list no summary text is set here.
     */
    public void getAbonnementInitial() {
        List<ContratsList.Item> listItem = AppVarManager.getContratsSignes();
        nombreFoyer = UtilsMethod.getListUtilisateur(listItem).size();

        for (ContratsList.Item item : listItem) {
            if (item != null) {
                // All three texts are rewritten with the current counts before the increment and
                // the changed one again after it, so after one fixed and one mobile contract both
                // read "1" with the singular label.
                resumeMembreFoyer.setText(getMembreEtAbonnement(nombreFoyer, libelleMembre).concat(libelleFoyer));
                resumeAbonnementBboxFoyer.setText(getMembreEtAbonnement(nombreAbonnementBbox, libelleAbonnement).concat(" bbox").concat(libelleFoyer));
                resumeAbonnementMobileFoyer.setText(getMembreEtAbonnement(nombreAbonnementMobile, libelleAbonnement).concat(" mobile").concat(libelleFoyer));

                if (item.isFixe()) {
                    nombreAbonnementBbox++;
                    resumeAbonnementBboxFoyer.setText(getMembreEtAbonnement(nombreAbonnementBbox, libelleAbonnement).concat(" bbox").concat(libelleFoyer));

                } else if (item.isMobile()) {
                    nombreAbonnementMobile++;
                    resumeAbonnementMobileFoyer.setText(getMembreEtAbonnement(nombreAbonnementMobile, libelleAbonnement).concat(" mobile").concat(libelleFoyer));
                }
            }
        }
    }

    /**
     * Rubrics with unknown names are ignored. A later rubric with the same name repeats its
     * effect: members add up again, subscriptions are recomputed and interests are replaced.
     */
    public void getResume() {
        if (mieuxVousConnaitre != null) {
            if (mieuxVousConnaitre.rubriques != null && mieuxVousConnaitre.rubriques.size() > 0) {
                for (MieuxVousConnaitre.Rubrique rubrique : mieuxVousConnaitre.rubriques) {
                    switch (rubrique.nomRubrique) {
                        case "MEMBRE_FOYER_SUPPLEMENTAIRE":
                            nombreFoyer += getNombreElement(rubrique.elementsRubrique);
                            resumeMembreFoyer.setText(getMembreEtAbonnement(nombreFoyer, libelleMembre).concat(libelleFoyer));
                            break;
                        case "EQUIPEMENT_MOBILE_SUPPLEMENTAIRE":
                            // The mobile count becomes the signed mobile contracts plus the added
                            // elements, so two contracts and one element give 3 and the plural
                            // label.
                            nombreAbonnementMobile = AppVarManager.getContratsSignesTypeMobile().size() + getNombreElement(rubrique.elementsRubrique);
                            resumeAbonnementMobileFoyer.setText(getMembreEtAbonnement(nombreAbonnementMobile, libelleAbonnement).concat(" mobile").concat(libelleFoyer));
                            break;
                        case "EQUIPEMENT_FIXE_SUPPLEMENTAIRE":
                            nombreAbonnementBbox = AppVarManager.getContratsSignesTypeFixe().size() + getNombreElement(rubrique.elementsRubrique);
                            resumeAbonnementBboxFoyer.setText(getMembreEtAbonnement(nombreAbonnementBbox, libelleAbonnement).concat(" bbox").concat(libelleFoyer));
                            break;
                        case "CENTRE_INTERET":
                            String status = getCentreInteret(rubrique.elementsRubrique);
                            resumeCentreInteret.setText(status);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public int getNombreElement(List<MieuxVousConnaitre.ElementsRubrique> elementsRubrique) {
        // A null or empty list counts as 0.
        if (elementsRubrique != null && elementsRubrique.size() > 0) {
            return elementsRubrique.size();
        }
        return 0;
    }

    public String getMembreEtAbonnement(int size, String status) {
        // Sizes 0 and 1 keep the label singular; every other size, negatives included, appends
        // "s", so size 2 with label "X" gives "2 Xs".
        switch (size) {
            case 0:
                return String.valueOf(0).concat(" ").concat(status);
            case 1:
                return String.valueOf(size).concat(" ").concat(status);
            default:
                return String.valueOf(size).concat(" ").concat(status).concat("s");
        }
    }

    public String getCentreInteret(List<MieuxVousConnaitre.ElementsRubrique> elementsRubrique) {
        String status = "";
        if (elementsRubrique != null && elementsRubrique.size() > 0) {
            for (int i = 0; i < elementsRubrique.size(); i++) {
                // Takes the first information value of each element and puts " - " between them
                // but not after the last, so values A, B and C give "A - B - C"; each element must
                // have at least one information.
                status = status.concat(elementsRubrique.get(i).informations.get(0).valeur.concat(i < elementsRubrique.size() - 1 ? " - " : ""));
            }
        }
        return status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retour_area_articles:
                Intent intent = new Intent(ValidationQualificationActivity.this, AccountActivity.class);
                // With CLEAR_TOP, an account screen already in the task is brought back and the
                // activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
