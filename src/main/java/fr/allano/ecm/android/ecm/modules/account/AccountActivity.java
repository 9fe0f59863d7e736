package fr.allano.ecm.android.ecm.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.AdresseInstallation;
import fr.allano.a360dataloader.objetjson.Adresses;
import fr.allano.a360dataloader.objetjson.AdressesFacturation;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.qualification.AccueilConcoursActivity;
import fr.allano.ecm.android.ecm.modules.qualification.BandeauCompletion;
import fr.allano.ecm.android.ecm.modules.qualification.QualificationManager;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "My account": the customer's name, the profile questionnaire's completion, the billing addresses,
 * the payment modes of the billing accounts with the lines each one pays, the installation
 * addresses of the boxes, and the way to the follow-up of requests.
 */
public class AccountActivity extends EcmActionBarActivity {

    /** The customer's billing accounts, as last loaded. */
    public static ComptesFacturationList compteFacturation;
    /** Each billing account with the numbers of the lines it pays. */
    public static List<CompteFacturationNumero> allCompteFacturationNumero = new ArrayList<>();
    /** Each billing address with the numbers of the lines billed there. */
    public static List<AdressFacturationCompteFacturation> allAdresseCompteAdresseFacturation = new ArrayList<>();

    AdressesFacturation adressesFacturation;
    ViewGroup rvAdressesBbox;
    ImageView adresseBboxLoadImView;
    private ViewGroup rvAdressesFacturation;
    private ImageView adresseFacturationLoadImView;
    private ViewGroup rvModesPaiement;
    private ImageView modePaiementLoadImView;
    private ScrollView scrollView;

    /** A billing account, the numbers of the lines it pays, and the first of those contracts. */
    public static class CompteFacturationNumero {
        public ComptesFacturationList.Item comptesFacturation;
        public ContratsPayes.Item contratsPayes;
        public List<String> numeroAffiche = new ArrayList<>();
    }

    /** A billing address, the numbers billed there, and the first of those contracts. */
    public static class AdressFacturationCompteFacturation {
        public AdressesFacturation.Item adresseFacturation;
        public ContratsPayes.Item contratsPayes;
        public List<String> numeroAffiche = new ArrayList<>();
    }

    /** A box line and its installation address. */
    public class AdressBboxLigne {
        public AdresseInstallation adresseInstallation;
        public String numeroAffiche;

        public AdressBboxLigne(AdresseInstallation adresseInstallation, String numeroAffiche) {
            this.adresseInstallation = adresseInstallation;
            this.numeroAffiche = numeroAffiche;
        }

        /**
         * A 4G box has no installation address: its billing address stands for it.
         */
        public AdressBboxLigne(Adresses adresse, String numeroAffiche) {
            this.adresseInstallation = new AdresseInstallation();
            if (adresse != null) {
                adresseInstallation.adresse1 = (adresse.numero != null ? adresse.numero + " " : "") + (adresse.rue != null ? adresse.rue : "");
                adresseInstallation.codePostal = adresse.codePostal;
                adresseInstallation.ville = adresse.ville;
            }
            this.numeroAffiche = numeroAffiche;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Wording.getString("info_perso_titre", "Mon compte"));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        enableHomeAsBackButton();

        scrollView = (ScrollView) findViewById(R.id.account_scroll);
        rvAdressesFacturation = (LinearLayout) findViewById(R.id.account_adresses_facturation);
        adresseFacturationLoadImView = (ImageView) findViewById(R.id.account_adresses_facturation_loader);
        rvModesPaiement = (LinearLayout) findViewById(R.id.account_modes_paiement);
        modePaiementLoadImView = (ImageView) findViewById(R.id.account_modes_paiement_loader);
        rvAdressesBbox = (LinearLayout) findViewById(R.id.account_adresses_bbox);
        adresseBboxLoadImView = (ImageView) findViewById(R.id.account_adresses_bbox_loader);
        findViewById(R.id.account_suivi_demandes).setOnClickListener(v -> startActivity(new Intent(this, SuiviDemandesActivity.class)));

        Personnes personne = Authentification.personnes != null ? Authentification.personnes : ContratPreference.getPersonne(this);
        ((TextView) findViewById(R.id.account_nom)).setText(UtilsMethod.getPrenomClient(personne) + " " + UtilsMethod.getNomClient(personne));
        if (personne != null && personne._links != null) {
            loadComptesFacturation(personne._links.comptesFacturation, personne._links.adressesFacturation);
            loadAdressesBbox(personne._links.lignes);
            loadQualification(personne);
        }
    }

    /**
     * The profile questionnaire: the person's answers ("mieux vous connaître") go to QualificationManager with the
     * person, first name and birth year that its screens show; the banner shows the profile's completion (the sum of
     * its sections' shares) and opens the contest's page while it is incomplete, the answers once complete.
     */
    private void loadQualification(Personnes personne) {
        if (personne._links.mieuxVousConnaitre == null) return;
        BandeauCompletion bandeau = findViewById(R.id.account_bandeau_completion);
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<MieuxVousConnaitre>() {
            @Override
            public void EcmApi360Error(Exception e) {
            }

            @Override
            public void EcmApi360Done(MieuxVousConnaitre connaitre) {
                if (connaitre == null) return;
                int completion = 0;
                for (MieuxVousConnaitre.Rubrique rubrique : connaitre.rubriques) completion += rubrique.pourcentageCompletude;
                QualificationManager qualification = QualificationManager.getInstance(AccountActivity.this);
                qualification.personnes = new ArrayList<>(Collections.singletonList(personne));
                qualification.setProprietaire(UtilsMethod.getPrenomClient(personne));
                qualification.setAnneeNaissance(personne.dateNaissance != null ? personne.dateNaissance.split("-")[0] : null);
                qualification.setConnaitre(connaitre);
                qualification.setPourcentageCompletude(Math.min(completion, 100));
                bandeau.mTxtTitle.setText(Wording.getString("qualification_activity_rensei_title"));
                bandeau.mTxtDescription.setText(Wording.getString("qualification_profile_complete_progress") + qualification.getPourcentageCompletude() + "%");
                bandeau.mSeekBar.setProgress(qualification.getPourcentageCompletude());
                bandeau.setOnClickListener(v -> {
                    if (qualification.getPourcentageCompletude() < 100) {
                        Intent intent = new Intent(AccountActivity.this, AccueilConcoursActivity.class);
                        intent.putExtra("REMPLISSAGE_KEY", qualification.getPourcentageCompletude());
                        if (AppVarManager.getCategorieClient() != null) {
                            intent.putExtra("TYPE_PROFIL", AppVarManager.getCategorieClient().name());
                        }
                        startActivity(intent);
                    } else {
                        qualification.update();
                    }
                });
                bandeau.setVisibility(View.VISIBLE);
            }
        });
        requeteur.GetOne360Objet(MieuxVousConnaitre.class, Url360.INSTANCE.absulotPath(personne._links.mieuxVousConnaitre.href), true);
    }

    /**
     * The payment modes first: each billing account with the lines it pays; then the billing
     * addresses, which show those lines.
     */
    private void loadComptesFacturation(HRef comptes, HRef adresses) {
        allCompteFacturationNumero = new ArrayList<>();
        if (comptes == null) {
            displayView(modePaiementLoadImView, rvModesPaiement, true);
            loadAdressesFacturation(adresses);
            return;
        }
        ECMAnimationUtils.startLoaderAnimation(modePaiementLoadImView);
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturationList>() {
            @Override
            public void EcmApi360Error(Exception e) {
                displayView(modePaiementLoadImView, rvModesPaiement, true);
                loadAdressesFacturation(adresses);
            }

            @Override
            public void EcmApi360Done(ComptesFacturationList comptesList) {
                compteFacturation = comptesList;
                List<ComptesFacturationList.Item> items = comptesList != null && comptesList.items != null ? comptesList.items : new ArrayList<>();
                int[] pending = {items.size()};
                if (pending[0] == 0) {
                    displayView(modePaiementLoadImView, rvModesPaiement, true);
                    loadAdressesFacturation(adresses);
                }
                for (ComptesFacturationList.Item item : items) {
                    loadContratsPayes(item, () -> {
                        if (--pending[0] == 0) {
                            for (CompteFacturationNumero compte : allCompteFacturationNumero) {
                                addView(rvModesPaiement, new ModePaiementItem(AccountActivity.this, compte, getSupportFragmentManager()));
                            }
                            displayView(modePaiementLoadImView, rvModesPaiement, true);
                            loadAdressesFacturation(adresses);
                        }
                    });
                }
            }
        });
        requeteur.GetOne360Objet(ComptesFacturationList.class, Url360.INSTANCE.absulotPath(comptes.href), false);
    }

    private void loadContratsPayes(ComptesFacturationList.Item item, Runnable done) {
        CompteFacturationNumero compte = new CompteFacturationNumero();
        compte.comptesFacturation = item;
        allCompteFacturationNumero.add(compte);
        if (item == null || item._links == null || item._links.contratsPayes == null) {
            done.run();
            return;
        }
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ContratsPayes>() {
            @Override
            public void EcmApi360Error(Exception e) {
                done.run();
            }

            @Override
            public void EcmApi360Done(ContratsPayes contratsPayes) {
                if (contratsPayes != null && contratsPayes.items != null) {
                    for (ContratsPayes.Item contrat : contratsPayes.items) {
                        if (compte.contratsPayes == null) {
                            compte.contratsPayes = contrat;
                        }
                        compte.numeroAffiche.add(contrat.numeroTel);
                    }
                }
                done.run();
            }
        });
        requeteur.GetOne360Objet(ContratsPayes.class, Url360.INSTANCE.absulotPath(item._links.contratsPayes.href), false);
    }

    /**
     * Each billing address, with the lines of the billing account it belongs to.
     */
    private void loadAdressesFacturation(HRef adresses) {
        allAdresseCompteAdresseFacturation = new ArrayList<>();
        if (adresses == null) {
            displayView(adresseFacturationLoadImView, rvAdressesFacturation, true);
            return;
        }
        ECMAnimationUtils.startLoaderAnimation(adresseFacturationLoadImView);
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<AdressesFacturation>() {
            @Override
            public void EcmApi360Error(Exception e) {
                adressesFacturation = null;
                displayView(adresseFacturationLoadImView, rvAdressesFacturation, true);
            }

            @Override
            public void EcmApi360Done(AdressesFacturation result) {
                adressesFacturation = result;
                if (result != null && result.items != null) {
                    for (AdressesFacturation.Item adresse : result.items) {
                        AdressFacturationCompteFacturation item = new AdressFacturationCompteFacturation();
                        item.adresseFacturation = adresse;
                        CompteFacturationNumero compte = compteOf(adresse);
                        if (compte != null) {
                            item.numeroAffiche.addAll(compte.numeroAffiche);
                            item.contratsPayes = compte.contratsPayes;
                        }
                        allAdresseCompteAdresseFacturation.add(item);
                    }
                    for (AdressFacturationCompteFacturation item : allAdresseCompteAdresseFacturation) {
                        addView(rvAdressesFacturation, new AdresseFacturationItem(AccountActivity.this, item));
                    }
                }
                displayView(adresseFacturationLoadImView, rvAdressesFacturation, true);
                scrollToDeepLink();
            }
        });
        requeteur.GetOne360Objet(AdressesFacturation.class, Url360.INSTANCE.absulotPath(adresses.href), false);
    }

    private CompteFacturationNumero compteOf(AdressesFacturation.Item adresse) {
        if (adresse == null || adresse._links == null || adresse._links.compteFacturation == null) return null;
        for (CompteFacturationNumero compte : allCompteFacturationNumero) {
            if (compte.comptesFacturation != null && compte.comptesFacturation._links != null
                    && compte.comptesFacturation._links.self != null
                    && adresse._links.compteFacturation.href.equals(compte.comptesFacturation._links.self.href)) {
                return compte;
            }
        }
        return null;
    }

    private void loadAdressesBbox(HRef lignes) {
        if (lignes == null) {
            displayView(adresseBboxLoadImView, rvAdressesBbox, true);
            return;
        }
        ECMAnimationUtils.startLoaderAnimation(adresseBboxLoadImView);
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new AdressesBboxCallback(this));
        requeteur.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(lignes.href), true);
    }

    /**
     * Opened from a "change my bank details" or "change my billing address" link: the page goes
     * to that section.
     */
    private void scrollToDeepLink() {
        Intent intent = getIntent();
        String deepLink = intent.getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_INFO_PERSO());
        View target = null;
        if (intent.getBooleanExtra(DeepLinkUtilsKt.getDeepUrlHttpsModifRib(), false)
                || (deepLink != null && deepLink.contains(DeepLinkUtilsKt.getDeepUrlHttpsModifRib()))) {
            target = rvModesPaiement;
        } else if (deepLink != null && deepLink.contains(DeepLinkUtilsKt.getDeepUrlHttpsModifAdresseFacturation())) {
            target = rvAdressesFacturation;
        }
        if (target != null) {
            final View section = target;
            scrollView.post(() -> scrollView.smoothScrollTo(0, section.getTop()));
        }
    }

    /**
     * Ends the loading of a section: the spinner stops and, once loaded, the section shows.
     */
    void displayView(ImageView loader, View container, boolean loaded) {
        ECMAnimationUtils.stopLoaderAnimation(loader);
        loader.setVisibility(View.GONE);
        container.setVisibility(loaded ? View.VISIBLE : View.GONE);
    }

    void addView(ViewGroup container, View item) {
        container.addView(item);
    }

    /**
     * The address on one line, or "" when it has none.
     */
    String getFullAdresse(AdresseInstallation adresse) {
        if (adresse == null) return "";
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{adresse.adresse1, adresse.adresse2, adresse.codePostal, adresse.ville}) {
            if (part != null && !part.trim().isEmpty()) {
                text.append(text.length() > 0 ? " " : "").append(part.trim());
            }
        }
        return text.toString();
    }
}
