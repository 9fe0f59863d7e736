/*
 * Shows one store's detail sheet. onCreate reads a store code from the launching intent, looks the
 * store up through ListeMagasins, and fills in the name, address, open marker, a weekly hours
 * table with today's row highlighted, exceptional-hours notes and collapsible HTML tabs. Menu
 * items share the sheet by email or SMS: a dialog saves the typed address or number in a static
 * field, then apiSmsMail signs the store code with a timestamp and a SHA-1 hash and runs a
 * SendFiche request. Separate click handlers start a phone call after a runtime permission check,
 * or start a navigation intent to the store's coordinates.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the loaded store and the tab views built from it. magasin stays null when
 * the intent has no code or the lookup returns nothing, so every handler here that reads it checks
 * for null first.
 */
public class FicheMagasinActivity extends EcmActionBarActivity {

    private Magasin magasin = null;
    /**
     * Tabs built in onCreate, in the store's order; collapseOnglets walks this list, so only tabs
     * added here can be folded by it.
     */
    private List<OngletFicheMagasin> onglets = new ArrayList<>();
    private ActionProvider mActionProvider;

    /**
     * Static, so the text typed in the email dialog outlives this instance; apiSmsMail reads it
     * right after the dialog's send button sets it, and the last entry stays until the next share.
     */
    public static String shareEmail;
    /**
     * Static counterpart of shareEmail for the SMS dialog, written by the send button just before
     * apiSmsMail reads it.
     */
    public static String shareNumTel;
    private Button mBtnPrendreRDV;

    /**
     * Root view, kept as the anchor for the permission Snackbar in onClickBtAppeler.
     */
    private View mainView;

    /**
     * Hashes the input's bytes, in the platform default charset, with SHA-1 and returns 40
     * lowercase hex characters. Adding 0x100 to each unsigned byte forces three hex digits, so
     * substring(1) always keeps two with any leading zero: byte 0x0A gives 10 + 256 = 266, printed
     * as 10a and kept as 0a.
     */
    static String sha1(String input) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        byte[] result = mDigest.digest(input.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Builds the day label for one hours row: one abbreviation when the range covers a single day,
     * otherwise both ends joined by a dash, so 0 and 4 give Lun - Ven.
     */
    private static String getJourFiche(int jourDebut, int jourFin) {

        String jours;

        if (jourDebut == jourFin) {
            jours = jourTroisLettres(jourDebut);
        } else {
            jours = jourTroisLettres(jourDebut) + " - " + jourTroisLettres(jourFin);
        }

        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][getJourFiche] jours : %s", jours);

        return jours;
    }

    /**
     * Maps a Monday-based index, 0 for Lun through 6 for Dim, to a three-letter French
     * abbreviation; any other value matches no case and yields an empty string.
     */
    private static String jourTroisLettres(int j) {

        String s = "";

        switch (j) {

            case 0:
                s = "Lun";
                break;

            case 1:
                s = "Mar";
                break;

            case 2:
                s = "Mer";
                break;

            case 3:
                s = "Jeu";
                break;

            case 4:
                s = "Ven";
                break;

            case 5:
                s = "Sam";
                break;

            case 6:
                s = "Dim";
                break;

        }


        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][jourTroisLettres] j : %s", s);


        return s;

    }

    /**
     * Early returns leave the screen partly filled: with no store code nothing after the action
     * bar is set, and with an unknown code only the appointment button is wired.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Crée l'activité via le gestionnaire par défaut
        super.onCreate(savedInstanceState);

        // Indique que le XML à utiliser définit le visuel de cette activité
        setContentView(R.layout.activity_fiche_magasin);

        mainView = findViewById(R.id.mainView);

        // Ajoute le bouton retour à la barre d'action
        enableHomeAsBackButton();
        getSupportActionBar().setTitle(R.string.store_locator_titre_fiche);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);


        Intent intent = getIntent();
        String storeCode = intent.getStringExtra("store_code");
        boolean localized = intent.getBooleanExtra("localized", false);
        boolean searched = intent.getBooleanExtra("searched", false);

        if (storeCode == null) {
            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onCreate] storeCode null !!!");
            return;
        }
        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onCreate] storeCode:%s", storeCode);

        magasin = ListeMagasins.getShop(storeCode);

        if (magasin == null) {
            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onCreate] magasin null !!!");
            // The appointment button does not depend on the store, so it is still wired before
            // leaving.
            prendreRdv();
            return;
        }


        ((TextView) findViewById(R.id.ficheMagasinNom)).setText(magasin.nom);
        ((TextView) findViewById(R.id.ficheMagasinAdresse1)).setText(magasin.adresse1);
        ((TextView) findViewById(R.id.ficheMagasinAdresseCpVille)).setText(magasin.cp + " " + magasin.ville);
        // isOpen picks between the open and closed marker images.
        int indice = magasin.isOpen() ? R.drawable.indice_store_ouvert : R.drawable.indice_store_ferme;

        ((ImageView) findViewById(R.id.imgopen)).setImageResource(indice);
        ((TextView) findViewById(R.id.ficheMagasinOuverture)).setText(magasin.getOuverture());

        // Ajoute le tableau des horaires

        TableLayout tableLayout = findViewById(R.id.ficheMagasinTableauHoraire);
        // Each entry covers a run of days from jourDebut to jourFin that share the same hours, and
        // produces one table row.
        for (Magasin.HoraireFiche horaire : magasin.getTabHoraireFiche()) {
            // construction du texte d'horaires,
            String horaires = Magasin.getHorairesString(horaire.horaires);
            String jours = getJourFiche(horaire.jourDebut, horaire.jourFin);


            // ajout de l'horaire au tableau
            TableRow rowHoraire = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_fiche_magasin_horaire, null);

            TextView jourDeLaSemaine = (TextView) rowHoraire.findViewById(R.id.jourDeLaSemaine);
            jourDeLaSemaine.setText(jours);


            TextView horairesDuJour = (TextView) rowHoraire.findViewById(R.id.horairesDuJour);
            horairesDuJour.setText(horaires);


            // convertit le jour Calendar (dimanche = 1) en index lundi = 0
            int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 modulo 7 moves it to the
            // Monday = 0 index used by jourTroisLettres, so Monday 2 gives 7 % 7 = 0 and Sunday 1
            // gives 6 % 7 = 6.
            int j = ((i + 5) % 7);

            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onCreate] DAY_OF_WEEK i : %d et j : %d", i, j);

            // Inclusive range test: a row from 0 to 4 is highlighted on Wednesday, where j = 2,
            // and a single-day row only when j equals that day.
            if (horaire.jourDebut <= j && j <= horaire.jourFin) {

                jourDeLaSemaine.setTextColor(getResources().getColor(R.color.b_6));

                horairesDuJour.setTextColor(getResources().getColor(R.color.b_6));
            }

            tableLayout.addView(rowHoraire);
        }

        TextView TitreHoraire = (TextView) findViewById(R.id.TitreHorairesExceptionnels);
        // The heading is hidden when there are no exceptional notes, and the loop below then adds
        // no rows.
        if (magasin.listeDescription.size() == 0) {
            TitreHoraire.setVisibility(View.GONE);
        }

        // Ajoute le tableau des horaires exceptionnels
        TableLayout tableLayoutH = findViewById(R.id.ficheMagasinTableauDescriptionHorairesExceptionnels);
        for (String horaireEcep : magasin.listeDescription) {

            // ajout de l'horaire au tableau
            TableRow rowHoraireException = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_fiche_magasin_description, null);

            TextView description = (TextView) rowHoraireException.findViewById(R.id.descriptionHoraireExcep);
            description.setText(horaireEcep);
            // Lets long notes wrap over several lines instead of being cut to one.
            description.setSingleLine(false);

            tableLayoutH.addView(rowHoraireException);

        }


        // crée et ajoute les onglets dans la liste des onglets
        LinearLayout layoutOnglet = (LinearLayout) findViewById(R.id.onglets);
        // A store with no tabs leaves the tab container empty.
        if (magasin.onglets != null) {

            for (Magasin.Onglet storeLocatorTabModel : magasin.onglets) {

                String key = storeLocatorTabModel.titre;

                // Wraps the tab text in a full HTML page with an inline stylesheet for paragraphs
                // and the titre and texte classes; the text goes in unchanged, so any markup in it
                // is rendered.
                String str = "<html><style type=\"text/css\">\n" +
                        "p {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n " +
                        "\n" +
                        ".titre {\n " +
                        "  \n" +
                        "font-weight:bold;\n" +
                        "display: block;\n" +
                        "}\n" +
                        ".texte {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n" +
                        "  </style><body>" + storeLocatorTabModel.texte + "</body></html>";

                // The tab gets this activity, its upper-cased title and the HTML page, and is kept
                // in onglets and added to the layout in the same order.
                OngletFicheMagasin onglet = new OngletFicheMagasin(this, key.toUpperCase(), str);
                EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onCreate] key.toUpperCase() : %s", key.toUpperCase());
                onglets.add(onglet);
                layoutOnglet.addView(onglet);
            }

        }


        // Wired last, once the sheet is filled.
        prendreRdv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the tracking tag each time the sheet comes to the foreground, not only when it is
        // first created.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_trouver_magasin_infomation_fiche_magasin", "Fiche_magasin", false, false);
    }

    /**
     * Labels the appointment button from the wording store in upper case, and makes a click open
     * the booking URL in WebviewActivity, titled with a second wording key. toUpperCase is called
     * on the wording values, so a null value would throw here.
     */
    public void prendreRdv() {
        mBtnPrendreRDV = (Button) findViewById(R.id.liste_magasins_btn_prendre_rdv);
        mBtnPrendreRDV.setText(WordingSearch.getInstance().getWordingValue("Assistance_bouton_prise_RDV_store_fiche_magasin").toUpperCase());


        mBtnPrendreRDV.setOnClickListener(view -> WebviewActivity.showWebViewActivity(FicheMagasinActivity.this, WordingSearch.getInstance().getWordingValue("Assistance_url_prise_RDV_store"), WordingSearch.getInstance().getWordingValue("Assistance_bouton_prise_RDV_store").toUpperCase()));

    }

    /**
     * Replie tous les onglets
     */
    public void collapseOnglets() {
        // Passing false to updatePlierDeplier on every tab closes all of them and changes nothing
        // else.
        for (OngletFicheMagasin onglet : onglets) {
            onglet.updatePlierDeplier(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_fiche_magasin, menu);

        // Get the share action provider and hold onto it.
        MenuItem menuItem = menu.findItem(R.id.menu_item_share);
        // The share item's action provider is kept in mActionProvider; the email and SMS choices
        // are handled in onOptionsItemSelected.
        mActionProvider = MenuItemCompat.getActionProvider(menuItem);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // With no store there is nothing to share, so the item is consumed and nothing else
            // happens.
            case R.id.share_mail:
                if (magasin == null) {
                    return true;
                }
                EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onOptionsItemSelected] share_mail : city : %s", magasin.ville);
                try {
                    // The store code is passed as the city argument and becomes the signed
                    // store_code in apiSmsMail.
                    shareByMail(magasin.storeCode);
                } catch (NoSuchAlgorithmException e) {
                    CommunUtils.handleException(e);
                }
                return true;
            case R.id.share_sms:
                if (magasin == null) {
                    return true;
                }

                EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onOptionsItemSelected] share_sms: city : %s", magasin.ville);

                try {
                    shareByTel(magasin.storeCode);
                } catch (NoSuchAlgorithmException e) {
                    CommunUtils.handleException(e);
                }
                return true;
            case android.R.id.home:
                // The action bar's home arrow closes the sheet.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for a phone number in a dialog with a phone keypad. Send copies the text into
     * shareNumTel before calling apiSmsMail, because apiSmsMail reads the static field rather than
     * a parameter, then sends a tracking tag and hides the keyboard. Cancel only hides the
     * keyboard. An empty entry is sent as it is.
     */
    public void shareByTel(String city) throws NoSuchAlgorithmException {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Entrez un numéro de téléphone");

        final EditText input = new EditText(this);


        input.setInputType(InputType.TYPE_CLASS_PHONE);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The keyboard is forced open before the dialog shows; both buttons hide it again so it
        // does not stay up once the dialog closes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        builder.setView(input);

        // Bouton gauche
        builder.setPositiveButton("Envoyer", (dialog, whichButton) -> {
            shareNumTel = input.getText().toString();
            try {
                apiSmsMail("tel", city);
                CommanderUtils.getInstance().sendCommanderTag(FicheMagasinActivity.this, "tag_assistance_trouver_magasin_infomation_fiche_magasin_partage_sms", "Fiche_magasin_partage_sms", false, false);
            } catch (NoSuchAlgorithmException e) {
                CommunUtils.handleException(e);
            }
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        });

        // Bouton droite
        builder.setNegativeButton("Annuler", (dialog, whichButton) -> imm.hideSoftInputFromWindow(input.getWindowToken(), 0));
        builder.show();
    }

    /**
     * Same flow as shareByTel, but with an email keyboard; the text goes into shareEmail and
     * apiSmsMail is called with mail.
     */
    public void shareByMail(String city) throws NoSuchAlgorithmException {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Entrez une adresse email");

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        builder.setView(input);


        // Bouton gauche
        builder.setPositiveButton("Envoyer", (dialog, whichButton) -> {
            shareEmail = input.getText().toString();
            try {
                apiSmsMail("mail", city);

                CommanderUtils.getInstance().sendCommanderTag(FicheMagasinActivity.this, "tag_assistance_trouver_magasin_infomation_fiche_magasin_partage_email", "Fiche_magasin_partage_email", false, false);
            } catch (NoSuchAlgorithmException e) {
                CommunUtils.handleException(e);
            }
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        });

        // Bouton droite
        builder.setNegativeButton("Annuler", (dialog, whichButton) -> imm.hideSoftInputFromWindow(input.getWindowToken(), 0));

        builder.show();
    }

    /**
     * Builds a signed request for the chosen channel. The local time becomes a fourteen-digit
     * stamp: four digits for the year, then two each for month, day, hour, minute and second. The
     * store code, stamp, hash and encoded address or number all go into the URL path, which
     * SendFiche then runs. A whereToSend other than mail or tel sends nothing.
     */
    public void apiSmsMail(String whereToSend, String city) throws NoSuchAlgorithmException {

        Calendar cal = Calendar.getInstance();
        int annee = cal.get(Calendar.YEAR);
        int mois = cal.get(Calendar.MONTH) + 1;  // janvier = 0
        int jour = cal.get(Calendar.DAY_OF_MONTH);
        int heures = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        int secondes = cal.get(Calendar.SECOND);

        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][apiSmsMail] heure : %04d, %02d, %02d, %02d, %02d, %02d", annee, mois, jour, heures, minutes, secondes);

        // A fixed locale keeps the digits ASCII whatever the device language, so the stamp that is
        // hashed matches the one put in the URL.
        String heure = String.format(Locale.FRANCE, "%04d%02d%02d%02d%02d%02d", annee, mois, jour, heures, minutes, secondes);

        // The same fields are gathered here, and this object is only written to the log at the
        // end.
        JSONObject jObject = new JSONObject();
        try {

            jObject.put("store_code", city);
            jObject.put("heure", heure);

            // signature : code magasin + heure + sel partagé avec le serveur
            String params = city + heure + "<HASH_SALT>";

            // Hashed in this order, code then stamp then the fixed suffix, so the same
            // concatenation must be rebuilt to check the hash.
            String hash = sha1(params);
            jObject.put("hash", hash);

            String apiUrl = "";

            if ("mail".equals(whereToSend)) {
                jObject.put("email", shareEmail);
                // Uri.encode escapes characters such as @ and / so the address cannot split the
                // path; the store code and stamp are added without encoding.
                apiUrl = "https://store-dev.example/ajax/send-coordonnees-email/json/controller/rcbt/store_code/" + city + "/email/" + Uri.encode(shareEmail) + "/heure/" + heure + "/hash/" + hash;
                new SendFiche().execute(apiUrl);
            } else if ("tel".equals(whereToSend)) {
                jObject.put("telephone", shareNumTel);
                // Same path layout as the email branch, with the encoded phone number in the
                // telephone segment.
                apiUrl = "https://store-dev.example/ajax/send-coordonnees-sms/json/controller/rcbt/store_code/" + city + "/telephone/" + Uri.encode(shareNumTel) + "/heure/" + heure + "/hash/" + hash;
                new SendFiche().execute(apiUrl);
                EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][apiSmsMail] apiUrl : %s", apiUrl);
            }

            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][apiSmsMail] hash : %s", hash);

        } catch (JSONException e) {
            CommunUtils.handleException(e);
        }
        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][apiSmsMail] paramJson : %s", jObject.toString());
        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][apiSmsMail] apiSmsMail ");
    }


    /**
     * Calls the store after a confirmation dialog, and stops silently when there is no store or
     * its number is null or empty. With the CALL_PHONE permission it shows the number and dials
     * it. Without the permission it asks through PermissionManager, and when that returns false it
     * shows a persistent Snackbar whose action asks again with the last flag set to true. The view
     * argument is never read, so onRequestPermissionsResult can pass null.
     */
    public void onClickBtAppeler(View view) {

        EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onClickBtAppeler]");

        if (magasin == null) {

            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onClickBtAppeler] magasin null");
            return;
        }

        if (magasin.telephone == null) {
            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onClickBtAppeler] numPhone null");
            return;
        }

        if (magasin.telephone.isEmpty()) {
            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onClickBtAppeler] numPhone isEmpty");
            return;
        }
        // On vérifie la permission pour se servir du téléphone
        if (PermissionManager.checkPermission(this, PermissionManager.ManifestPermissionManaged.CALL_PHONE)) {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(magasin.telephone)
                    .setCancelable(true)
                    .setPositiveButton("Appeler", (dialog, id) -> {


                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The URI is tel:+ followed by the stored number unchanged, so the number
                        // is dialled in international form.
                        intent.setData(Uri.parse("tel:+" + magasin.telephone));
                        startActivity(intent);


                    })
                    .setNegativeButton("Annuler", (dialog, id) -> dialog.cancel());

            AlertDialog alert = builder.create();
            alert.show();


        } else {
            // si on a pas la permission, on la demande à l'utilisateur
            if (!PermissionManager.AskPermissionToUser(this, PermissionManager.ManifestPermissionManaged.CALL_PHONE, false)) {
                //Permission explanation UI
                Snackbar.make(
                        mainView, WordingSearch.getInstance().getWordingValue("permission_appel_store"),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(WordingSearch.getInstance().getWordingValue("permission_bouton_afficher"),
                                view1 -> PermissionManager.AskPermissionToUser(FicheMagasinActivity.this, PermissionManager.ManifestPermissionManaged.CALL_PHONE, true))
                        .show();

            }
        }

    }

    /**
     * When PermissionManager.onRequestPermissionsResult returns true for CALL_PHONE,
     * onClickBtAppeler runs again with a null view, so the user does not have to tap the button a
     * second time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On regarde si la permission fait partie de celles que l'on a défini
        if (PermissionManager.onRequestPermissionsResult(PermissionManager.ManifestPermissionManaged.CALL_PHONE, requestCode, permissions, grantResults)) {
            // On appelle la méthode de clic
            onClickBtAppeler(null);
        }
    }

    /**
     * Starts navigation to the store's coordinates. Double.toString writes them with a dot, so
     * latitude 48.85 and longitude 2.35 give google.navigation:q=48.85,2.35. The intent is limited
     * to the maps package set below.
     */
    public void onClickBtItineraire(View view) {
        if (magasin == null) {

            EcmLog.v(FicheMagasinActivity.class, "[STORE_LOCATOR][onClickBtAppeler] magasin null");

            return;
        }


        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Double.toString(magasin.latitude) + "," + Double.toString(magasin.longitude));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }




}
