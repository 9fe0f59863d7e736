/*
 * Shows the detail sheet of the one store named by the "store_code" intent extra. onCreate looks
 * the store up in StoreRepository, then fills in name, address, open status, weekly hours and
 * descriptions, adds one collapsible OngletFicheStore per tab and wires the appointment button.
 * The call, route and share actions all read the loaded magasin field and return early while it is
 * null. Sharing goes through a dialog that writes the typed address or number into a static field;
 * apiSmsMail then reads that field, signs store code plus a timestamp with SHA-1 and sends the
 * request through SendFiche. The call flow checks CALL_PHONE first, and onRequestPermissionsResult
 * re-enters it once the permission is granted.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui.oldUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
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

import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.HoraireFiche;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.OngletFicheStore;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.SendFiche;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/* Magasin => Store */
public class  DetailStoreActivity extends EcmActionBarActivity {



    /**
     * Stays null until onCreate finds the store; every action handler checks it before use.
     */
    private Store magasin = null;
    /**
     * Collects each tab view created in onCreate, in the iteration order of the tabs map's keys.
     */
    private List<OngletFicheStore> onglets = new ArrayList<OngletFicheStore>();
    /**
     * Root view of the layout, used as the anchor for the permission Snackbar.
     */
    private View mainView;

    /**
     * Static, so shared by every instance; the share dialogs write these just before calling
     * apiSmsMail, which reads them instead of taking the value as a parameter.
     */
    static public String shareEmail;
    static public String shareNumTel;

    /*Initialisation Gestion du Hashage SHA1*/
    static String sha1(String input) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        // getBytes() with no argument encodes with the platform default charset, so any non-ASCII
        // input is hashed in that encoding.
        byte[] result = mDigest.digest(input.getBytes());
        StringBuffer sb = new StringBuffer();
        // Each byte is masked to 0..255 and offset by 0x100 so its hex form always has three
        // digits, and substring(1) drops the leading 1: byte 0x0a gives 266, "10a", then "0a";
        // byte -1 gives 511, "1ff", then "ff". A 20-byte SHA-1 digest thus becomes 40 lowercase
        // hex characters.
        for (int i = 0; i < result.length; i++) {
            sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }

    /**
     * choix "mail" sends to shareEmail and "tel" to shareNumTel; any other value sends nothing but
     * still computes and logs the hash. A NoSuchAlgorithmException from sha1 is passed up to the
     * caller.
     */
    public void apiSmsMail(String choix, String storeCode) throws  NoSuchAlgorithmException{

        Calendar cal = Calendar.getInstance();
        int annee = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so the +1 gives the 1 to 12 value the
        // timestamp needs.
        int mois = cal.get(Calendar.MONTH) + 1;
        int jour = cal.get(Calendar.DAY_OF_MONTH);
        int heures = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        int secondes = cal.get(Calendar.SECOND);
        EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] heure : %04d, %02d, %02d, %02d, %02d, %02d", annee, mois, jour, heures, minutes, secondes);
        // Zero-padded fields give a fixed 14-digit yyyyMMddHHmmss stamp, and the explicit Locale
        // keeps the digit format independent of the device locale.
        String heure = String.format(Locale.FRANCE,"%04d%02d%02d%02d%02d%02d", annee, mois, jour, heures, minutes, secondes);

        // paramJson mirrors the values placed in the URL and is only written to the verbose log at
        // the end.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("store_code", storeCode);
            paramJson.put("heure", heure);

            // Store code, timestamp and a fixed suffix are concatenated with no separator, so
            // their order determines the resulting hash.
            String hash = storeCode + heure + "YOUR_HASH_SALT";
            // le sel n'est pas journalise
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] params %s", storeCode + heure);

            hash = sha1(hash);


            paramJson.put("hash", hash);


            if ("mail".equals(choix)) {

                paramJson.put("email", shareEmail);

                //Gestion de Url pour l'API
                String url = "https://api.shoplocator.example/ajax/send-coordonnees-email/json/controller/rcbt/store_code/" + storeCode;
                // Only the typed email goes through Uri.encode, so characters such as @ or + stay
                // inside one path segment; the timestamp is digits only and the hash is lowercase
                // hex.
                url += "/email/";
                url += Uri.encode(shareEmail);
                url += "/heure/";
                url += heure;
                url += "/hash/";
                url += hash;

                //Envoi de la requête à l'api par mail
                SendFiche sendFiche = new SendFiche();
                sendFiche.execute(url);

            } else if ("tel".equals(choix)) {
                paramJson.put("telephone", shareNumTel);

                //Gestion de Url pour l'API
                String url = "https://api.shoplocator.example/ajax/send-coordonnees-sms/json/controller/rcbt/store_code/" + storeCode;
                url += "/telephone/";
                // The typed number is encoded for the same reason, so a + or a space cannot split
                // or alter the path.
                url += Uri.encode(shareNumTel);
                url += "/heure/";
                url += heure;
                url += "/hash/";
                url += hash;

                //Envoi de la requête à l'api par sms
                SendFiche sendFiche = new SendFiche();
                sendFiche.execute(url);

                // Only the SMS branch logs the full request URL.
                EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] apiUrl : %s", url);
            }
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] hash : %s", hash);
        } catch (JSONException e) {
            // A JSONException skips the rest of the try block, including the request, and is only
            // logged.
            ExceptionLogger.e(e);
        }

        EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] paramJson : %s", paramJson.toString());
        EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][apiSmsMail] apiSmsMail ");
    }
    
    
    // call
    public void onClickBtAppeler(View v) {
        EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onClickBtAppeler]");
        // v is never read, so onRequestPermissionsResult can re-enter with null. The guards below
        // return silently when there is no store or the phone number is null or empty.
        if(magasin == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onClickBtAppeler] magasin null");
            return;
        }
        String numPhone = magasin.getPhone();
        if(numPhone == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onClickBtAppeler] numPhone null");
            return;
        }
        if(numPhone.isEmpty()) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onClickBtAppeler] numPhone isEmpty");
            return;
        }

        // With CALL_PHONE granted, a dialog shows the number, and only its positive button places
        // the call directly through ACTION_CALL.
        if(PermissionManager.checkPermission(this,
                PermissionManager.ManifestPermissionManaged.CALL_PHONE)
        == true) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(magasin.getPhone()).setCancelable(true).setPositiveButton("Appeler", (dialog, id) -> {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // A + is put before the stored number, so "33123" becomes "tel:+33123".
                intent.setData(Uri.parse("tel:+"+magasin.getPhone()));
                startActivity(intent);
            }).setNegativeButton("Annuler", (dialog, id) -> {
                dialog.cancel();
            });

            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            // Without the permission, AskPermissionToUser is first called with false; if it
            // returns false, an indefinite Snackbar lets the user ask again with the flag set to
            // true.
            if (!PermissionManager.AskPermissionToUser(this,
                            PermissionManager.ManifestPermissionManaged.CALL_PHONE,
                            false)) {
                Snackbar snackbar = Snackbar.make(mainView, Wording.getString("permission_appel_store"), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(Wording.getString("permission_bouton_afficher"), v1 -> {
                    PermissionManager.AskPermissionToUser(DetailStoreActivity.this,
                            PermissionManager.ManifestPermissionManaged.CALL_PHONE,
                            true);
                });
                snackbar.show();
            }
        }
    }

    //Envoi de la position du magasin au Maps Android

    // Itineraire
    public void onClickBtItineraire(View v) {
        if(magasin == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onClickBtAppeler] magasin null");
            return;
        }


        //Maps
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+Double.toString(magasin.getLatitude()) + ","+Double.toString(magasin.getLongitude()));
        // The URI carries the store coordinates, e.g. latitude 48.5 and longitude 2.25 give
        // "google.navigation:q=48.5,2.25", and setPackage limits the intent to the Google Maps
        // app.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout is set before any early return, so the screen still shows when the store code
        // or the store is missing.
        setContentView(R.layout.activity_fiche_magasin);

        mainView = findViewById(R.id.activity_fiche_magasin_ID);
       
        enableHomeAsBackButton();
        getSupportActionBar().setTitle(R.string.store_locator_titre_fiche);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        // Traitement des intent (StoreCode, localized et searched)
        String storeCode = getIntent().getStringExtra("store_code");
        getIntent().getBooleanExtra("localized", false);
        getIntent().getBooleanExtra("searched", false);
        
        

        // Without a store code, nothing is filled in and the appointment button is not wired.
        if(storeCode == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onCreate] storeCode null !!!");
            return;
        }

        EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onCreate] storeCode:%s", storeCode);
        



        //Recherche du magasin correspondant au Store_code de l'intent
        magasin = StoreRepository.getInstance(this).getStore(storeCode);
        // An unknown store still wires the appointment button before returning, and every other
        // field keeps what the layout defines; the normal path wires the button at the very end of
        // onCreate.
        if(magasin == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onCreate] magasin null !!!");
            prendreRdv();
            return;
        }

        //Lieu, affichage du nom du magasin sur la page fiche store
        TextView mLieu = (TextView) findViewById(R.id.activity_fiche_magasin_nom);
        mLieu.setText(magasin.getName());

        //Adresse, affichage de l'adresse du magasin sur la page fiche store
        TextView mAdress = (TextView) findViewById(R.id.activity_fiche_magasin_adresseLigne1);
        mAdress.setText(magasin.getAddress1());
        TextView mVille = (TextView) findViewById(R.id.activity_fiche_magasin_adresseLigne2);
        mVille.setText(magasin.getPostCode() + " " + magasin.getTown());

        //Statut ouvert ou ferme
        int statut = R.drawable.indice_store_ferme;
        // The icon defaults to closed and switches only when isOpen() is true.
        if (magasin.isOpen())
            statut = R.drawable.indice_store_ouvert;
        ImageView statusImage = (ImageView) findViewById(R.id.activity_fiche_magasin_icon_statut_horaires);
        statusImage.setImageResource(statut);

        //Horaire, affichage des horaires du magasin sur la page fiche store
        TextView mHoraire = (TextView) findViewById(R.id.activity_fiche_magasin_horaire);
        mHoraire.setText(magasin.getOpening());

        TableLayout spBoitesHorairess = (TableLayout) findViewById(R.id.activity_fiche_magasin_table_horaires);
        // Each HoraireFiche becomes one row, labelled with its first day through getJOUR and
        // showing its hours as formatted by OpenHourUtils.
        List<HoraireFiche> lstHoraires = OpenHourUtils.toHoraireFiches(magasin.getOpeningHours());
        for (HoraireFiche hofi : lstHoraires) {
            String horaires = OpenHourUtils.formatHoraires(hofi.horaires);
            String jourDebut = getJOUR(hofi.jourDebut);
            // The row is inflated with a null parent and added to the table explicitly at the end
            // of the iteration.
            TableRow spBoiteHeur = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_fiche_magasin_horaire, null);
            TextView jour = (TextView) spBoiteHeur.findViewById(R.id.row_fiche_magasin_horaire_jour);
            jour.setText(jourDebut);
            TextView horaire = (TextView) spBoiteHeur.findViewById(R.id.row_fiche_magasin_horaire_horaire);
            horaire.setText(horaires);

            //accentuer la ligne si row du jour
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK uses 1 for Sunday up to 7 for Saturday, the same numbering getJOUR maps.
            // A row is highlighted only when it covers today alone: a row with jourDebut 2 and
            // jourFin 6 is not highlighted on a Wednesday (4).
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            if (hofi.jourDebut == today && today == hofi.jourFin) {
                jour.setTextColor(getResources().getColor(R.color.b_6));
                horaire.setTextColor(getResources().getColor(R.color.b_6));
            }
            spBoitesHorairess.addView(spBoiteHeur);
        }

        //Affichage des service du magasin
        TextView mDesc = (TextView) findViewById(R.id.activity_fiche_magasin_desc);

        // An empty description list hides the header, and the loop below then adds no rows.
        if (magasin.getDescriptions().size() == 0) {
            mDesc.setVisibility(View.GONE);
        }
        TableLayout spBoitesDescs = (TableLayout) findViewById(R.id.activity_fiche_magasin_table_descriptions);
        for (String desc : magasin.getDescriptions()) {
            TableRow spBoitesDesc = (TableRow) LayoutInflater.from(this).inflate(R.layout.row_fiche_magasin_description, null);
            TextView mDescItem = (TextView) spBoitesDesc.findViewById(R.id.row_fiche_magasin_description);
            mDescItem.setText(desc);
            mDescItem.setSingleLine(false);
            spBoitesDescs.addView(spBoitesDesc);
        }

        //Affichage des activités proposées par le magasin

        LinearLayout ongletsContainer = (LinearLayout) findViewById(R.id.activity_fiche_magasin_conteneursOnglets);


        // Each tab key becomes an OngletFicheStore titled with the upper-cased key. Its value is
        // wrapped in an HTML page with inline CSS for p, .titre and .texte before being loaded in
        // the tab's WebView.
        if(magasin.getTabs() != null) {
            for (String key : magasin.getTabs().keySet()) {
                String contenu = "<html><style type=\"text/css\">\n" +
                        "p {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n" +
                        " \n" +
                        ".titre {\n" +
                        "   \n" +
                        "font-weight:bold;\n" +
                        "display: block;\n" +
                        "}\n" +
                        ".texte {\n" +
                        "font-family:Arial, SF Compact Display, Helvetica, Helvetica Neue, SF Compact Display, sans-serif;\n" +
                        "line-height:120%;\n" +
                        "white-space:normal;\n" +
                        "}\n" +
                        "  </style><body>"
                        + magasin.getTabs().get(key)
                        + "</body></html>";

                // toUpperCase() with no argument follows the device default locale, so the same
                // key can upper-case differently on, say, a Turkish-locale device.
                OngletFicheStore onglet = new OngletFicheStore(this, key.toUpperCase(), contenu);
                EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onCreate] key.toUpperCase() : %s", key.toUpperCase());
                onglets.add(onglet);
                // Tabs are appended in the iteration order of getTabs().keySet(), which depends on
                // the map type that Store returns.
                ongletsContainer.addView(onglet);
            }
        }


        // RDV Store
        prendreRdv();
    }

    /**
     * Inflates the share menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fiche_magasin, menu);
        MenuItemCompat.getActionProvider(menu.findItem(R.id.menufichemagasin_element_partage));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        int id = item.getItemId();

        // Home closes the screen even when no store was loaded.
        if(id == android.R.id.home) {
            finish();
            return true;
        }

        // With no store, every other item is consumed with no action, since both share paths need
        // magasin.getCode().
        if(magasin == null) {
            EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onOptionsItemSelected] magasin null");
            return true;
        }

        /*Partage du magasin par SMS et mail*/
        switch (item.getItemId()) {

             
            case R.id.menufichemagasin_element_share_sms:
                EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onOptionsItemSelected] share_sms: city : %s", magasin.getTown());
                try {
                    // shareByTel only opens the input dialog; the request itself is sent from that
                    // dialog's positive button.
                    shareByTel(magasin.getCode());
                } catch (NoSuchAlgorithmException e) {
                    ExceptionLogger.e(e);
                }
                return true;                
                
                

            case R.id.menufichemagasin_element_share_mail:
                EcmLog.v(DetailStoreActivity.class,"[STORE_LOCATOR][onOptionsItemSelected] share_mail : city : %s", magasin.getTown());
                try {
                    shareByMail(magasin.getCode());
                } catch (NoSuchAlgorithmException e) {
                    ExceptionLogger.e(e);
                }
                return true;
                

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    

    @Override

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // The call flow runs again only when PermissionManager reports CALL_PHONE granted for this
        // request; any other result is ignored.
        if(PermissionManager.onRequestPermissionsResult(PermissionManager.ManifestPermissionManaged.CALL_PHONE, requestCode, permissions, grantResults) == true) {
            onClickBtAppeler(null);
        }

    }

    @Override
    protected void onResume(){
        // The page-view tag is sent on every resume, so coming back from the dialer, Maps or a
        // dialog-free return counts again.
        super.onResume();
        //Affiche data de la page magasin vue
        CommanderUtils.getInstance().sendCommanderTag(
                this,
                "tag_assistance_trouver_magasin_infomation_fiche_magasin",
                "Fiche_magasin",
                false,
                false);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to French short day names; any
     * value outside 1 to 7 gives an empty label.
     */
    private static String getJOUR(int dayLong) {
        switch (dayLong) {
            case 1:
                return "Dim";
            case 2:
                return "Lun";
            case 3:
                return "Mar";
            case 4:
                return "Mer";
            case 5:
                return "Jeu";
            case 6:
                return "Ven";
            case 7:
                return "Sam";
            default:
                return "";
        }
    }

    //Prise de RDV depuis la fiche magasin
    private Button mBtnPrendreRDV;
    /**
     * The button is looked up on each call and its click listener replaced, so a second call just
     * rebinds it. A click opens WebviewActivity on the URL built from the appointment key, titled
     * with the upper-cased wording.
     */
    public void prendreRdv() {
        mBtnPrendreRDV = (Button) this.findViewById(R.id.acitivity_fiche_magasin_btPrendreRDV);
        mBtnPrendreRDV.setText(Wording.getString("Assistance_bouton_prise_RDV_store_fiche_magasin").toUpperCase());
        mBtnPrendreRDV.setOnClickListener(v ->
                WebviewActivity.showWebViewActivity(this,
                        Url360Utils.INSTANCE.buildUrl("Assistance_url_prise_RDV_store"),
                        Wording.getString("Assistance_bouton_prise_RDV_store").toUpperCase()));
    }

    /**
     * Opens an email entry dialog; nothing is sent until Envoyer is pressed. The
     * NoSuchAlgorithmException from apiSmsMail is caught inside the listener.
     */
    public void shareByMail(final String code) throws NoSuchAlgorithmException {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Entrez une adresse email");

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard before the dialog appears, and both buttons hide it
        // again through the input's window token.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        alert.setView(input);
        alert.setPositiveButton("Envoyer", (dialog, whichButton) -> {
            // This is assigned first because apiSmsMail reads the address from the static field.
            shareEmail = input.getText().toString();
            try {
                apiSmsMail("mail", code);
                // The share tag is sent only when apiSmsMail returns without a
                // NoSuchAlgorithmException.
                CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_assistance_trouver_magasin_infomation_fiche_magasin_partage_email",
                        "Fiche_magasin_partage_email",
                        false,
                        false);
            } catch (NoSuchAlgorithmException e) {
                ExceptionLogger.e(e);
            }
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        });

        alert.setNegativeButton("Annuler", (dialog, whichButton) ->
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0));

        alert.show();
    }


    /**
     * Follows the same flow as shareByMail, but with a phone keyboard: it stores the number in
     * shareNumTel, then sends the "tel" request and the SMS share tag.
     */
    public void shareByTel(final String code) throws NoSuchAlgorithmException {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Entrez un numéro de téléphone");

        final EditText input = new EditText(this);
        // TYPE_CLASS_PHONE only picks the dial-pad keyboard; the text is passed on as typed.
        input.setInputType(InputType.TYPE_CLASS_PHONE);

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        alert.setView(input);
        alert.setPositiveButton("Envoyer", (dialog, whichButton) -> {
            shareNumTel = input.getText().toString();
            try {
                apiSmsMail("tel", code);
                CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_assistance_trouver_magasin_infomation_fiche_magasin_partage_sms",
                        "Fiche_magasin_partage_sms",
                        false,
                        false);
            } catch (NoSuchAlgorithmException e) {
                ExceptionLogger.e(e);
            }
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        });

        alert.setNegativeButton("Annuler", (dialog, whichButton) ->
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0));

        alert.show();
    }
}
