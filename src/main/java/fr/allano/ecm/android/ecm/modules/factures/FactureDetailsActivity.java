/*
 * Shows one invoice passed in the launching Intent. It computes the amount due and a date
 * sentence, and lists the invoice lines in a RecyclerView fed by ListeDetailsFacturesAdapter. It
 * also wires buttons for the PDF download, in-app payment and web payment. Downloads go through
 * APIDwonloadFacture with the inherited loader view. The result of a storage permission request
 * with code 2 either resumes the download or hides the loader and shows a Snackbar, anchored on v,
 * that offers to ask again or to open the app settings.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Facture;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import java.util.ArrayList;

/**
 * mLoaderImageView is not declared here; it comes from AbstractFacture and serves as the loader
 * animation in both download paths.
 */
public class FactureDetailsActivity extends AbstractFacture {

    /**
     * Read from the "itemFacture" extra. When it is null, the amounts, the lines and both payment
     * zones stay unset, but the download listener is still attached.
     */
    private Facture itemFacture;
    /**
     * Read from the "dateFacture" extra and passed to APIDwonloadFacture.getUrlFacturePdf by both
     * the button and the menu download paths.
     */
    private String dateForNameFile;
    /**
     * Only checked for being non-null and non-empty to show the web payment zone; the URL actually
     * opened is built from wording plus idComptePayeur.
     */
    String urlParcourWeb;

    /**
     * Counts taps on the in-app pay button for this activity instance; the running count is
     * written into every logged payment event.
     */
    private int nbClic = 0;

    private LinearLayoutManager layoutManager;
    private ListeDetailsFacturesAdapter mAdapter;
    private RecyclerView rvDetailsFacturesList;

    /**
     * Copy of itemFacture.lignes handed to the adapter; its size decides whether the subtotal row
     * is shown.
     */
    private ArrayList<Facture.LignesFactures> mListLignes;

    private TextView detailsLayoutDatePrelevement;

    private TextView detailstTextMontantTire;
    private TextView detailsMontantSoldeCrediteur;
    private LinearLayout detailsLayoutSoldeCrediteur;
    private FrameLayout ligneSeparation;
    private LinearLayout detailsLayoutSousTotal;
    private TextView detailsTextSousTotal;
    private TextView detailsTextMontantTotalFacture;

    private Button btnPayerFacture, btnTelchargerFacture;

    private Spanned montantFacture;
    private String datePrelevement;

    private LinearLayout layoutZonePayer;

    /**
     * Snackbar anchor for the permission messages, so it must be found in onCreate before any
     * permission result arrives.
     */
    public View v;

    private LinearLayout layoutZonePayerBbox;

    private Button btnPayerFactureBbox;

    private boolean isApayerBbox = false;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facture_details);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        mContext = this;

        // COMMANDER TAG
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_facture_dernieres_details_facture", "Details_facture", false, false);

        mLoaderImageView = findViewById(R.id.mLoaderDetailsFacture);

        layoutZonePayer = findViewById(R.id.layout_zone_payer);
        btnPayerFacture = findViewById(R.id.btn_payer_facture);

        detailsLayoutDatePrelevement = findViewById(R.id.details_text_date_prelevement);
        detailsLayoutDatePrelevement.setTypeface(Roboto.getLight());
        detailstTextMontantTire = findViewById(R.id.details_text_montant_titre);

        detailsMontantSoldeCrediteur = findViewById(R.id.details_text_montant_solde_crediteur_ligne);
        detailsLayoutSoldeCrediteur = findViewById(R.id.details_layout_solde_crediteur_ligne);
        ligneSeparation = findViewById(R.id.ligne_separation);
        detailsLayoutSousTotal = findViewById(R.id.details_layout_sous_total_ligne);
        detailsTextSousTotal = findViewById(R.id.details_text_montant_sous_total_ligne);
        btnTelchargerFacture = findViewById(R.id.btn_telcharger_facture);
        detailsTextMontantTotalFacture = findViewById(R.id.details_text_montant_total_facture_ligne);

        rvDetailsFacturesList = findViewById(R.id.details_facture_rv);

        layoutZonePayerBbox = findViewById(R.id.layout_zone_payer_bbox);
        btnPayerFactureBbox = findViewById(R.id.btn_payer_facture_bbox);

        layoutManager = new LinearLayoutManager(this);
        rvDetailsFacturesList.setLayoutManager(layoutManager);
        // permet de gerer l'affichage error au click du bouton telecharger facture
        v = this.findViewById(R.id.containerDetails);

        // on recupere l'objet facture
        itemFacture = (Facture) getIntent().getSerializableExtra("itemFacture");
        dateForNameFile = (String) getIntent().getSerializableExtra("dateFacture");
        urlParcourWeb = (String) getIntent().getSerializableExtra("urlParcourWeb");

        mListLignes = new ArrayList<>();

        // on recuperre les donnees de l'objet facture
        if (itemFacture != null) {

            // getMontantFacture runs twice, once for the formatted amount and once to choose the
            // date wording; both calls return the same value for the same invoice.
            montantFacture = ConvertUtility.stringMontant(getMontantFacture(itemFacture), true);
            datePrelevement = getDateFacture(itemFacture, getMontantFacture(itemFacture));

            detailstTextMontantTire.setText(montantFacture);
            detailsLayoutDatePrelevement.setText(datePrelevement);

            // solde créditeur
            if (itemFacture.soldeFacturePrec < 0) {
                detailsMontantSoldeCrediteur.setText(ConvertUtility.stringMontant(Math.abs(itemFacture.soldeFacturePrec), true));
                detailsLayoutSoldeCrediteur.setVisibility(View.VISIBLE);
            }

            // The subtotal shows the raw mntTotFacture, while the total row below shows the
            // adjusted amount from getMontantFacture.
            detailsTextSousTotal.setText(ConvertUtility.stringMontant(itemFacture.mntTotFacture, true));

            detailsTextMontantTotalFacture.setText(montantFacture);


            // get list lignes
            {
                // Copies the lines in order, null entries included.
                for (Facture.LignesFactures value : itemFacture.lignes) {
                    mListLignes.add(value);
                }

                // suppression double affichage si un seul element de ligne
                if (mListLignes.size() == 1) {
                    detailsLayoutSousTotal.setVisibility(View.GONE);
                    ligneSeparation.setVisibility(View.GONE);
                }
                else {
                    detailsLayoutSousTotal.setVisibility(View.VISIBLE);
                    ligneSeparation.setVisibility(View.VISIBLE);
                }
            }

            mAdapter = new ListeDetailsFacturesAdapter(this, mListLignes, itemFacture);
            rvDetailsFacturesList.setAdapter(mAdapter);

        }

        // Captured so the lambdas below can reach private fields through an explicit reference.
        final FactureDetailsActivity activity = this;
		
		// Starts the frame animation on the loader before asking for the PDF URL. This path passes
		// false as the fourth argument, while the menu path passes true.
		btnTelchargerFacture.setOnClickListener((View View) ->  {
			CommanderUtils.getInstance().sendCommanderTag(activity.mContext, "tag_clic_DetailFact_clic_telech", "DetailFact_clic_telech",true, false);
			activity.mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
			activity.mLoaderImageView.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) activity.mLoaderImageView.getBackground();
			frameAnimation.start();

			APIDwonloadFacture.getUrlFacturePdf(activity.itemFacture, activity.mContext, activity.dateForNameFile, false, activity.mLoaderImageView);
		});


        // In-app payment is offered only when the invoice, its objetsPaiement and its
        // idComptePayeur are all present.
        if (itemFacture != null && itemFacture.objetsPaiement != null && !(itemFacture.idComptePayeur == null)) {
            layoutZonePayer.setVisibility(View.VISIBLE);

            btnPayerFacture.setOnClickListener((View) -> {
				// Incremented before logging, so the first tap is reported as nombreClic=1.
				activity.nbClic++;

				PrismManager.save(activity.mContext, new Event.Builder()
						.severite("INFO")
						.duration(System.currentTimeMillis())
						.nom("FACTURE_PAIEMENT_CLIC_BTN_PAYER")
						.message("page détails facture ,idComptePayeur=" + activity.itemFacture.idComptePayeur + " ,nombreClic=" + activity.nbClic)
						.build());

				CommanderUtils.getInstance().sendCommanderTag(activity.mContext, "tag_Facture_Clic_DetailFact_PayMob", "factureDetailBoutonAPayer", true,
						false, CommanderUtils.Data.create("NOMCLIC", "Clic_DetailFact_PayMob"));

				// Payment is handed to static methods of FactureActivity; payerFacturePhase1 is
				// called before the loading animation is started.
				FactureActivity.payerFacturePhase1(activity.mContext, activity.itemFacture);
				FactureActivity.startLoadingAnimation();


			});
        }

        // The web payment zone needs both a non-empty urlParcourWeb and an invoice.
        if (urlParcourWeb!=null && !urlParcourWeb.isEmpty()) {
            if(itemFacture!=null) {
                layoutZonePayerBbox.setVisibility(View.VISIBLE);

                btnPayerFactureBbox.setOnClickListener((View) -> {
					// Opens the web view on the wording prefix concatenated with idComptePayeur; a
					// tap does nothing when the account id or the context is null.
					if(activity.itemFacture.idComptePayeur != null){
						if(activity.mContext != null){

							WebviewActivity.showWebViewActivity(activity.mContext,
									WordingSearch.getInstance().getWordingValue("facture_Apayer_FAI_parcours_paiement") +
											activity.itemFacture.idComptePayeur,
									WordingSearch.getInstance().getWordingValue("titre_Paiement_facture_Bbox"));
						}
					}


				});
            }

        }

    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Only request code 2, the code askForPermission uses, is handled here; the first grant
		// result alone decides between resuming and the Snackbars.
		switch (requestCode) {
			case 2: {

				// If permission is granted returned in Request code is equals to my permission request code

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission is granted. Call your API Method
					call();
				}
				else {
					// Below API 23 a denial shows nothing. From API 23, the first permission's
					// rationale flag chooses the settings Snackbar or the retry Snackbar.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
							// The User has selected the never ask again check box and hence you are unable to ask for the permission.
							// display Option window
							displayOptions();
						}
						else {
							// User has denied the permission without checking the “Never ask again” box
							explain();
						}
					}
				}
			}
		}
		// super runs for every request code, after the handling above.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Hides the loader held by APIDwonloadFacture, because the download does not go ahead, then
	 * shows a long Snackbar whose action requests the permissions again.
	 */
	private void explain() {

		if(APIDwonloadFacture.getmLooder() != null) {
			APIDwonloadFacture.getmLooder().setVisibility(View.GONE);
		}
		final FactureDetailsActivity activity = this;

		Snackbar snackbar = Snackbar.make(
				v,
				WordingSearch.getInstance().getWordingValue("permission_download_facture_deny"),
				Snackbar.LENGTH_LONG
				).setAction("Activer", (View) -> { activity.askForPermission(); }
		);
		snackbar.show();

	}
	
	// For android API >= 23
	private void askForPermission() {
		// Asks for write and read external storage together under code 2, so the answer comes back
		// to onRequestPermissionsResult; below API 23 nothing is requested.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
		}
	}
	
	/**
	 * Reached only from the grant branch of onRequestPermissionsResult; takes no arguments, so it
	 * carries no invoice data itself.
	 */
	private void call() {
		APIDwonloadFacture.downloadFile();
	}
	
	/**
	 * Used when the permission can no longer be asked for: hides the loader, then offers an action
	 * that opens this app's system details screen, addressed by a package URI, where the
	 * permission can be granted by hand.
	 */
	private void displayOptions() {
		if(APIDwonloadFacture.getmLooder() != null) {
			APIDwonloadFacture.getmLooder().setVisibility(View.GONE);
		}
		final FactureDetailsActivity activity = this;
		Snackbar snackbar = Snackbar
				.make(v, WordingSearch.getInstance().getWordingValue("permission_download_facture_deny_jamais"), Snackbar.LENGTH_LONG)
				.setAction("Paramètres", (View) -> {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
					activity.startActivity(intent);
				});
		snackbar.show();

	}

    /**
     * Starts from mntTotFacture, adds soldeFacturePrec only when it is negative, then adds each
     * non-null line's mntEdpLigne. For example, total 50, previous balance -10 and lines with
     * mntEdpLigne 5 and 0 give 50 - 10 + 5 + 0 = 45; a previous balance of +10 is ignored and
     * gives 55.
     */
    public float getMontantFacture(Facture facture) {
        float montantFacture = facture.mntTotFacture;
        if (facture != null) {
            if (facture.soldeFacturePrec < 0) {
                montantFacture = montantFacture + facture.soldeFacturePrec;
            }
            for (Facture.LignesFactures item : facture.lignes) {
                if (item != null) {
                    montantFacture = montantFacture + item.mntEdpLigne;
                }
            }
        }
        return montantFacture;
    }

    /**
     * A positive amount gives a date sentence: with dateLimitePaieFacture it uses the PA or non-PA
     * wording formatted with that date, otherwise a wording formatted with dateFacturation. An
     * amount of zero or less, or a null invoice, gives the fixed negative-amount wording, so an
     * invoice fully covered by a credit never shows a date.
     */
    public String getDateFacture(Facture facture, float montantFacture) {
        if (montantFacture > 0 && facture != null) {
            if (facture.dateLimitePaieFacture != null) {
                if (facture.typePaieFacture.equals("PA")) {
                    return String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_dateLimitePaieFacture_PA"),
                            DateUtils.getFormatterDate(facture.dateLimitePaieFacture));
                } else {
                    return String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_dateLimitePaieFacture_non_PA"),
                            DateUtils.getFormatterDate(facture.dateLimitePaieFacture));
                }
            }
            return String.format(WordingSearch.getInstance().getWordingValue("text_date_facture_non_dateLimitePaieFacture"),
                    DateUtils.getFormatterDate(facture.dateFacturation));
        } else {
            return WordingSearch.getInstance().getWordingValue("text_date_facture_montant_negatif");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mes_factures, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Same download as the button (loader animation, then getUrlFacturePdf), but with true
            // as the fourth argument.
            case R.id.menu_mes_factures:
                mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
                mLoaderImageView.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) mLoaderImageView.getBackground();
                frameAnimation.start();
                APIDwonloadFacture.getUrlFacturePdf(itemFacture, mContext, dateForNameFile, true, mLoaderImageView);
                return true;
            // The action bar back arrow only closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
