/*
 * Collects a new billing address through chained autocomplete fields and posts it for the
 * contracts handed over by the previous screen. onCreate reads the contracts and step number from
 * the intent extras and starts the billing-account lookups. It then binds the views and gives each
 * field a text watcher that queries the address service and swaps in a fresh adapter when results
 * arrive. Picking an item stores it in one of the select fields (commune, street, number,
 * post-office box), which unlocks the next field. Deleting text clears the later selections
 * through resetAutoComplite or the street watcher. The validate button builds a NouvelleAdresse
 * from those selections and postNouvelleAdresse sends it; success opens the validation screen,
 * while an error shows an alert or a re-authentication dialog whose success calls onSucceed to
 * send again.
 */
package fr.allano.ecm.android.ecm.modules.ccp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.Logout;
import fr.allano.a360dataloader.LogoutInterface;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ChangementAdresse;
import fr.allano.a360dataloader.objetjson.Commune;
import fr.allano.a360dataloader.objetjson.Complements;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.NouvelleAdresse;
import fr.allano.a360dataloader.objetjson.Numero;
import fr.allano.a360dataloader.objetjson.Voie;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.AuthentDialog;
import fr.allano.ecm.android.ecm.modules.ccp.adapter.CommuneAdapter;
import fr.allano.ecm.android.ecm.modules.ccp.adapter.CommuneFilter;
import fr.allano.ecm.android.ecm.modules.ccp.adapter.NomVoieFilter;
import fr.allano.ecm.android.ecm.modules.ccp.adapter.VilleFilter;
import fr.allano.ecm.android.ecm.modules.ccp.adapter.VoieAdapter;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.EcmReAuthentDialog;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.RequeteurPost;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, touch, re-authentication and logout callbacks itself, so every view
 * listener set in onCreate and the re-authentication dialog opened on a 401 report back to this
 * same instance.
 */
public class AdresseCCPActivity extends EcmActionBarActivity implements View.OnClickListener, View.OnTouchListener, AuthentDialog, LogoutInterface {

    /**
     * Input views bound in onCreate before any listener is attached; the watchers and request
     * callbacks below dereference them without null checks and depend on that order.
     */
    private AutoCompleteTextView autoCompCodePoastal;
    private AutoCompleteTextView autoCompVille;
    private AutoCompleteTextView autoCompBoitePostale;
    private AutoCompleteTextView autoCompNomVoie;
    private AutoCompleteTextView autoCompNumVoie;
    private AutoCompleteTextView editComplement;
    private EditText editComplementDeux;
    private Button btnValider;
    /**
     * Read from the extras; its changerAdresse action supplies the path that postNouvelleAdresse
     * appends to the API base URL.
     */
    private ChangementAdresse changementAdresse;
    /**
     * Reused by getDataNumeros, which clears and refills this same list for each number lookup and
     * returns it, so every number adapter is built on this one list object.
     */
    private ArrayList<String> listNumeros = new ArrayList<>();
    /**
     * Tab number from the extras; the value 2 makes the address step the first step, which hides
     * the header and shifts the step numbering in onCreate.
     */
    private int numberTab;
    /**
     * Current dropdown picks. resetAutoComplite sets all four back to null, and the street watcher
     * clears selectVoie and selectNumero on deletion. getNouvelleAdresse reads them when the
     * address is built.
     */
    private Commune.Communes selectCommune;
    private Voie.Voies selectVoie;
    private String selectNumero;
    private String selectboitePostal;
    /**
     * Contracts whose billing accounts receive the new address, taken from the extras or from
     * AppVarManager when all contracts are chosen; they are passed on to the validation screen.
     */
    private List<ContratsList.Item> allContrat;
    private Context mContext;
    private RelativeLayout relativeBlocBoitePostal;
    private ImageView imageCodePostal, imageVille, imageBoitePostal, imageNomVoie, imageNumVoie;
    /**
     * Last value returned by getNumero, checked in the street pick handler before focus moves to
     * the number field.
     */
    private Numero numero;
    /**
     * Step number shown in the section titles: 0 or 1 depending on numberTab, then incremented
     * once for the second title.
     */
    private int etape;
    /**
     * Billing-account ids gathered by getComptePayeur and sent as comptesPayeur in the new
     * address.
     */
    private ArrayList<String> idComptePayeurs;
    /**
     * In-flight gates. getCommune and getVoie set them false, and their error callbacks and
     * non-null results set them true again. The single-letter Y case in both watchers only queries
     * while the matching flag is true, and the postal code watcher checks loadingCommune on every
     * change.
     */
    private boolean loadingCommune = true;
    private boolean loadingNomVoie = true;
    private ImageView loadingImageView;
    private TextInputLayout txtCodePostal, txtVille, txtBoitePostale, txtNomVoie, txtNumVoie;

    /**
     * Gestion du saisie d'un code postal
     */
    private void codePostalOnTextChanged() {
        // Fires on every change of the postal code text, including text set programmatically when
        // a town is picked in the town field.
        autoCompCodePoastal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs at least two characters and no commune lookup in flight. For example,
                // typing "75" calls getCommune with "?cp=75", while "7" only restores the normal
                // colour and clears the error.
                if (autoCompCodePoastal.getText() != null
                        && autoCompCodePoastal.getText().length() > 1
                        && loadingCommune) {
                    getCommune("?cp=" + autoCompCodePoastal.getText().toString().trim(), R.id.autoCompleteCodePostal);
                } else {
                    autoCompCodePoastal.setTextColor(getResources().getColor(R.color.tertiary));
                    txtCodePostal.setError(null);

                }
                // count is the number of characters just inserted, so 0 means text was deleted.
                // Any deletion drops every selection; emptying the field also clears the town,
                // whose own watcher then runs as a deletion too.
                if (count == 0) {
                    resetAutoComplite();
                    if (autoCompCodePoastal.getText() == null || autoCompCodePoastal.getText().toString().isEmpty())
                        autoCompVille.getText().clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }


    /**
     * Gestion du saisie d'un complement d'adresse
     */
    private void compAdresse() {
        // Fetches suggested address complements once the complement text is long enough and a
        // street has been picked.
        editComplement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // length > 2 lines up with the threshold of 3 set in onCreate, so suggestions are
                // only requested when the dropdown can show them. Without a picked street with an
                // id there is nothing to query, and typing does nothing.
                if (editComplement.getText().length() > 2 && selectVoie != null) {
                    if (selectVoie.idVoie != null) {
                        getCompAdress(selectVoie.idVoie + "?valeur=");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Marks the postal code or town field as invalid after a failed commune lookup, using red
     * text, an error label and the delete icon; any other view id is ignored. The work is posted
     * with runOnUiThread so the method can be called from any thread.
     */
    private void displayError(int viewId) {
        AdresseCCPActivity.this.runOnUiThread(() -> {
            switch (viewId) {
                case R.id.autoCompleteCodePostal:
                    txtCodePostal.setError(Wording.getString("erreurCodePostal_label_CCP"));
                    autoCompCodePoastal.setTextColor(getResources().getColor(R.color.primary));
                    imageCodePostal.setImageResource(R.drawable.cta_delete_rose);
                    break;
                case R.id.autoCompleteVille:
                    txtVille.setError(Wording.getString("erreurVille_label_CCP"));
                    autoCompVille.setTextColor(getResources().getColor(R.color.primary));
                    imageVille.setImageResource(R.drawable.cta_delete_rose);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Reinisialisation des champs d'auto complete (Adresse)
     */
    public void resetAutoComplite() {
        // Clears the street, number and box text, hides the box block, turns every indicator off,
        // drops the field errors and all four selections, then greys and disables the validate
        // button so nothing can be sent until a new address is picked. Clearing street and number
        // text that was not empty fires their watchers, which repeat part of this reset.
        autoCompNomVoie.getText().clear();
        autoCompNumVoie.getText().clear();
        autoCompBoitePostale.getText().clear();
        relativeBlocBoitePostal.setVisibility(View.GONE);
        imageCodePostal.setImageResource(R.drawable.indice_input_off);
        imageVille.setImageResource(R.drawable.indice_input_off);
        imageNomVoie.setImageResource(R.drawable.indice_input_off);
        imageNumVoie.setImageResource(R.drawable.indice_input_off);
        imageBoitePostal.setImageResource(R.drawable.indice_input_off);
        txtCodePostal.setError(null);
        txtVille.setError(null);
        txtNomVoie.setError(null);
        txtNumVoie.setError(null);
        selectCommune = null;
        selectVoie = null;
        selectNumero = null;
        selectboitePostal = null;
        UtilsMethod.changebtnValiderGris(btnValider, this);
        btnValider.setEnabled(false);
    }


    /**
     * Gestion du saisie d'un numero de voie
     */
    private void numVoieOnTextChanged() {
        // Enables or disables validation as the number field fills or empties.
        autoCompNumVoie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text in the number field, picked or typed, enables the validate button;
                // getNouvelleAdresse falls back to the typed text when no number was picked.
                if (autoCompNumVoie.getText().length() > 0) {
                    UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
                    btnValider.setEnabled(true);
                }
                // An empty field turns the indicator off and disables the button again, for
                // example after a street deletion clears this field.
                if (autoCompNumVoie.getText().toString().length() == 0) {
                    imageNumVoie.setImageResource(R.drawable.indice_input_off);
                    UtilsMethod.changebtnValiderGris(btnValider, mContext);
                    btnValider.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Gestion du saisie d'un ville
     */
    private void villeOnTextChanged() {
        // Queries communes by name while the town is typed and resets the address when text is
        // deleted.
        autoCompVille.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Normalises the town name for the query: upper case, apostrophes to spaces, then
                // spaces to hyphens, so "Saint Jean d'Angely" becomes "SAINT-JEAN-D-ANGELY".
                String villeST = autoCompVille.getText().toString().toUpperCase().replace("'", " ").replace(" ", "-");
                int villeLength = villeST.length();
                // A lone Y counts as a full query; lowercasing makes y and Y both match. The
                // threshold drops to 1 so its dropdown can open, while every other input needs two
                // characters.
                Boolean loadVoieVille = villeLength == 1 && villeST.toLowerCase().subSequence(0, 1).equals("y");
                autoCompVille.setThreshold(loadVoieVille ? 1 : 2);
                // Two or more characters query even while a commune lookup is pending; the lone Y
                // only queries when none is pending.
                if (villeST.length() > 1 || (loadVoieVille && loadingCommune)) {
                    getCommune("?nom=" + villeST, R.id.autoCompleteVille);
                } else {
                    autoCompVille.setTextColor(getResources().getColor(R.color.tertiary));
                    txtVille.setError(null);
                }
                // A deletion resets all selections, and an emptied town also empties the postal
                // code, which fires that field's watcher as a deletion.
                if (count == 0) {
                    resetAutoComplite();
                    if (autoCompVille.getText() == null || autoCompVille.getText().toString().isEmpty()) {
                        autoCompCodePoastal.getText().clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Recuperer une commune à partir d'un code ou nom
     */
    public void getCommune(String value, int viewId) {


        // Builds the lookup URL from the commune base URL and the query, such as "?cp=75" or
        // "?nom=PARIS"; viewId chooses which field receives the results or the error.
        String url = Wording.getString("baseUrlCommuneCCP") + value;
        // Blocks further postal code queries and lone-Y town queries until this request reports
        // back.
        loadingCommune= false;
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Commune>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                loadingCommune = true;
                // Only an actual exception marks the field; the flag is reset in both cases so
                // typing can query again.
                if (exception != null) {
                 displayError(viewId);
                }

            }


            @Override
            public void EcmApi360Done(Commune commune) {
                // A non-empty list replaces the adapter of the field that asked, with a filter
                // specific to that field over the same commune items. An empty list only releases
                // the flag and keeps the previous suggestions.
                if (commune != null) {
                    loadingCommune = true;
                    if (commune != null && CollectionUtils.isNotEmpty(commune.communes)) {
                        switch (viewId) {
                            case R.id.autoCompleteCodePostal:
                                // afficher les data sur autoCompCodePoastal
                                autoCompCodePoastal.setTextColor(getResources().getColor(R.color.tertiary));
                                txtCodePostal.setError(null);
                                CommuneAdapter adapter1 = new CommuneAdapter(AdresseCCPActivity.this, commune.communes);
                                adapter1.setFilter(new CommuneFilter(adapter1));
                                autoCompCodePoastal.setAdapter(adapter1);
                                break;
                            case R.id.autoCompleteVille:
                                // afficher les data sur autoCompVille
                                autoCompVille.setTextColor(getResources().getColor(R.color.tertiary));
                                txtVille.setError(null);
                                CommuneAdapter adapter2 = new CommuneAdapter(AdresseCCPActivity.this, commune.communes);
                                adapter2.setFilter(new VilleFilter(adapter2));
                                autoCompVille.setAdapter(adapter2);
                                break;
                            default:
                                break;
                        }

                    }
                }
            }


        });
        requeteur.GetOne360Objet(Commune.class, Url360.INSTANCE.absulotPath(url), true);
    }

    /**
     * get Complement d'adresse
     */
    public void getCompAdress(String value) {

        // Queries complements for a street; the caller passes the street id followed by
        // "?valeur=". A non-null answer becomes a plain string adapter, while errors are only
        // logged and leave the current suggestions in place.
        String url = Wording.getString("baseUrlComplementCCP") + value;
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Complements>() {
            @Override
            public void EcmApi360Error(Exception exception) {

                if (exception != null && exception.getMessage() != null) {
                    EcmLog.e("AdresseCCPActivity", exception.getMessage());

                }
            }

            @Override
            public void EcmApi360Done(Complements complements) {
                if (complements != null) {

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AdresseCCPActivity.this, R.layout.dropdown_item_ccp, R.id.itemTextName, complements.complements);
                    editComplement.setAdapter(adapter);
                }
            }
        });
        requeteur.GetOne360Objet(Complements.class, Url360.INSTANCE.absulotPath(url), false);

    }

    /**
     * recuperer la liste des comptes payeurs
     * retourner la listes des IdcomptePayeur
     */
    public ArrayList<String> getComptePayeur() {

        // Issues one billing-account request per contract that carries a billing-account link and
        // returns the list that each successful response appends its id to. The same list object
        // is stored in idComptePayeurs, so ids added by callbacks after this returns are still
        // seen by getNouvelleAdresse.
        ArrayList<String> idComptePAyeurs = new ArrayList<>();
        if (allContrat != null) {
            for (ContratsList.Item item : allContrat) {
                RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override
                    public void EcmApi360Error(Exception exception) {
                        if (exception != null) {
                            EcmLog.e("getComptePayeur", " " + exception.toString());
                        }
                    }

                    @Override
                    public void EcmApi360Done(ComptesFacturation comptesFacturation) {
                        if (comptesFacturation != null) {
                            idComptePAyeurs.add(comptesFacturation.id);
                        }
                    }
                });
                // Contracts without a billing-account link are skipped, so the list can hold fewer
                // ids than there are contracts; ids are not deduplicated when contracts share an
                // account.
                if (item != null && item._links != null && item._links.compteFacturation != null && item._links.compteFacturation.href != null) {
                    String hRefSelect = item._links.compteFacturation.href;
                    requeteur.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(hRefSelect), true);
                }
            }
        }
        return idComptePAyeurs;
    }


    /**
     * Get Boite postal
     */
    public void getDataBoitePostal(String url) {

        // Loads the box options from the commune's mentionsSpeciales link. An error marks the box
        // field invalid, and a non-null answer replaces its adapter with the list of mentions.
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Commune.MentionsSpeciales>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                if (exception != null) {
                    EcmLog.e("AdresseCCPActivity", exception.getMessage());
                    txtBoitePostale.setError(Wording.getString("erreurBoitePostal_label_CCP"));
                    autoCompBoitePostale.setTextColor(getResources().getColor(R.color.primary));
                    imageBoitePostal.setImageResource(R.drawable.cta_delete_rose);

                }
            }

            @Override
            public void EcmApi360Done(Commune.MentionsSpeciales comptesFacturation) {
                if (comptesFacturation != null) {

                    ArrayAdapter adapter = new ArrayAdapter<>(AdresseCCPActivity.this, R.layout.dropdown_item_ccp, R.id.itemTextName, comptesFacturation.mentionsSpeciales);
                    autoCompBoitePostale.setAdapter(adapter);

                }
            }
        });
        requeteur.GetOne360Objet(Commune.MentionsSpeciales.class, Url360.INSTANCE.absulotPath(url), false);

    }


    /**
     * construire la nouvelle adresse facturation a envoyer
     */
    public NouvelleAdresse getNouvelleAdresse() {

        // Relies on NouvelleAdresse creating adresseFacturation in its constructor, since its
        // fields are assigned right after.
        NouvelleAdresse nouvelleAdresse = new NouvelleAdresse();
        //listes des comptes payeur
        nouvelleAdresse.comptesPayeur = idComptePayeurs;

        //new adresse Facturation
        nouvelleAdresse.adresseFacturation.numero = (selectNumero == null) ? (autoCompNumVoie.getText().toString() == null ? "" : autoCompNumVoie.getText().toString()) : selectNumero;
        // Street name from the picked street, or empty when none was picked; typed street text
        // that was never picked is not sent.
        nouvelleAdresse.adresseFacturation.rue = selectVoie != null ? selectVoie.libelle : "";
        nouvelleAdresse.adresseFacturation.complementAdresse1 = editComplement.getText().toString();
        nouvelleAdresse.adresseFacturation.complementAdresse2 = editComplementDeux.getText().toString();
        // Null unless a box was picked from the dropdown; typed box text alone is not sent.
        nouvelleAdresse.adresseFacturation.boitePostale = selectboitePostal;
        // Without a picked commune, town and postal code are not assigned here.
        if (selectCommune != null) {
            nouvelleAdresse.adresseFacturation.ville = selectCommune.libelle;
            nouvelleAdresse.adresseFacturation.codePostal = selectCommune.codePostal;
        }
        // The country is always sent as the fixed code "FRA" and the address is always flagged for
        // server-side checking.
        nouvelleAdresse.adresseFacturation.pays = "FRA";

        //controle de l'adresse
        nouvelleAdresse.controleAdresse = true;

        return nouvelleAdresse;

    }

    /**
     * Gestion la liste des numeros
     */
    private ArrayList<String> getDataNumeros(List<Numero.Numeros> list) {
        // Flattens numbers and their extensions into display strings. Number 12 with extensions B
        // and T gives "12B" and "12T" but not "12" alone, while 14 with null extensions gives
        // "14". Null entries are skipped, and a null list leaves the result empty.
        if (listNumeros != null) {

            // Cleared first so numbers from a previously picked street never mix with these.
            listNumeros.clear();
            String extensionNumero;
            if (list != null) {
                for (Numero.Numeros numeros : list) {
                    if (numeros != null) {
                        extensionNumero = numeros.numero;
                        if (numeros.extensions != null) {
                            for (String extension : numeros.extensions) {
                                listNumeros.add(extensionNumero + extension);
                            }
                        } else {
                            listNumeros.add(extensionNumero);
                        }

                    }
                }
            }
        }


        return listNumeros;
    }

    /**
     * Loads the house numbers of a street and sets up the number field from them; url is the
     * street id plus "?valeur=". It returns whatever the Done callback has stored in the
     * one-element holder by the time the request call returns, otherwise null.
     */
    public Numero getNumero(String url) {

        String url_numeroVoie = Wording.getString("baseUrlNumeroVoieCCP") + url;
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        // One-element array so the anonymous callback can write its result into a local variable.
        final Numero[] numero = {null};

        // Drops the previous street's suggestions before the new lookup.
        autoCompNumVoie.setAdapter(null);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Numero>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                // On failure the field is opened for free typing and validation is enabled, so the
                // address can still be sent with a typed number or none.
                if (exception != null) {

                    AdresseCCPActivity.this.runOnUiThread(() -> {
                        autoCompNumVoie.setEnabled(true);
                        imageNumVoie.setImageResource(R.drawable.indice_input_on);
                        UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
                        btnValider.setEnabled(true);
                    });

                }
            }

            @Override
            public void EcmApi360Done(Numero numeros) {
                if (numeros != null) {
                    numero[0] = numeros;
                    // A street without numbers needs none: the field is disabled and validation is
                    // allowed at once.
                    if (numeros.numeros.isEmpty()) {
                        autoCompNumVoie.setEnabled(false);
                        imageNumVoie.setImageResource(R.drawable.indice_input_on);
                        UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
                        btnValider.setEnabled(true);
                    } else {
                        // Same when the only entry has no usable number, such as one null entry or
                        // one whose numero is null or empty.
                        if ((numeros.numeros.size() == 1 && (numeros.numeros.get(0) == null
                                || numeros.numeros.get(0).numero == null || numeros.numeros.get(0).numero.isEmpty()))) {
                            autoCompNumVoie.setEnabled(false);
                            imageNumVoie.setImageResource(R.drawable.indice_input_on);
                            UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
                            btnValider.setEnabled(true);
                        } else if (!numeros.numeros.isEmpty()) {
                            ArrayAdapter adapterNum = new ArrayAdapter<>(AdresseCCPActivity.this, R.layout.dropdown_item_ccp, R.id.itemTextName, getDataNumeros(numeros.numeros));
                            autoCompNumVoie.setAdapter(adapterNum);
                            autoCompNumVoie.setEnabled(true);
                        }

                    }
                }
            }
        });
        requeteur.GetOne360Objet(Numero.class, Url360.INSTANCE.absulotPath(url_numeroVoie), false);

        return numero[0];
    }

    /**
     * Recuperer la liste des voies à partir d'un code insee
     */
    public void getVoie(String codeIseeSubUrl) {
        // Marks a street lookup as in flight; only the lone-Y query in the street watcher waits
        // for it.
        loadingNomVoie = false;
        // codeIseeSubUrl is appended to the commune base URL, giving for example
        // "/75056/voies?cp=75001&valeur=RUE-DE".
        String url = Wording.getString("baseUrlCommuneCCP") + codeIseeSubUrl;
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Voie>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                loadingNomVoie = true;
                if (exception != null) {
                    AdresseCCPActivity.this.runOnUiThread(() -> {
                        txtNomVoie.setError(Wording.getString("erreurNomVoie_label_CCP"));
                        autoCompNomVoie.setTextColor(getResources().getColor(R.color.primary));
                        imageNomVoie.setImageResource(R.drawable.cta_delete_rose);
                    });
                }
            }

            @Override
            public void EcmApi360Done(Voie voie) {
                // Only a non-null street list clears the error, swaps the adapter and releases the
                // flag.
                if (voie != null && voie.voies != null) {
                    txtNomVoie.setError(null);
                    autoCompNomVoie.setTextColor(getResources().getColor(R.color.tertiary));
                    VoieAdapter adapter = new VoieAdapter(AdresseCCPActivity.this, voie.voies);
                    adapter.setFilter(new NomVoieFilter(adapter));
                    autoCompNomVoie.setAdapter(adapter);
                    loadingNomVoie= true;
                }

            }

        });
        requeteur.GetOne360Objet(Voie.class, Url360.INSTANCE.absulotPath(url), true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the back animation after the default back handling.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            //prendre l'action sur le btn valider
            case R.id.btnValider:
                // Builds the address from the current selections and typed fields, then sends it.
                postNouvelleAdresse(getNouvelleAdresse());
                break;
            //Click sur l'autocomplete boite postal
            case R.id.autoCompBoitePostale:

                // Both the box field and the help icon reload the box list and open its dropdown;
                // nothing happens until a commune with special mentions has been picked.
                if (selectCommune != null && selectCommune.mentionsSpeciales != null) {
                    getDataBoitePostal(selectCommune.mentionsSpeciales.href);
                    autoCompBoitePostale.showDropDown();
                    hideSoftKeyboard();
                }
                break;
            //help click
            case R.id.imgAide:

                if (selectCommune != null && selectCommune.mentionsSpeciales != null) {
                    getDataBoitePostal(selectCommune.mentionsSpeciales.href);
                    autoCompBoitePostale.showDropDown();
                    hideSoftKeyboard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * cacher le clavier
     */
    private void hideSoftKeyboard() {
        // AutoCompleteTextView extends EditText, so this covers every input field here; other
        // focused views keep the keyboard.
        if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adresses_ccp);
        mContext = AdresseCCPActivity.this;
        getSupportActionBar().setTitle(Wording.getString("info_perso_adresse_facturation_label"));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ccp_adresse", "ccp_adresse", false, false);
        TextView title1 = findViewById(R.id.title1);
        TextView title2 = findViewById(R.id.title2);
        View blueLine1 = findViewById(R.id.blueLine1);
        View blueLine2 = findViewById(R.id.blueLine2);

        title1.setTextColor(ContextCompat.getColor(this, R.color.w_6));
        title2.setTextColor(ContextCompat.getColor(this, R.color.tertiary));
        blueLine1.setBackgroundColor(ContextCompat.getColor(this, R.color.w_1));
        blueLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.tertiary));

        loadingImageView = findViewById(R.id.loadingImageView);
        View header = findViewById(R.id.header);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Unchecked cast: the extra must hold an ArrayList of contract items, otherwise a
            // ClassCastException is thrown.
            this.allContrat = (ArrayList<ContratsList.Item>) extras.getSerializable("NUMERO_SELECTED_CCP_CCB");
            changementAdresse = (ChangementAdresse) extras.getSerializable("CCP_CHANGEMENT_ADRESSE=");

            //recuperer la valeur de l'option selectioner depuis la bundle
            boolean allContrats = extras.getBoolean("KEY_Contrat_Select_ALL_CCP_CCB");
            //recuperer la valeur du numero tab selectionner depuis la bundle
            numberTab = extras.getInt("KEY_TAB_CCP_CCB");
            // Tab 2 opens straight on the address step: etape 0 hides the header, while any other
            // tab uses 1 and shows it.
            etape = numberTab == 2 ? 0 : 1;
            header.setVisibility(etape == 0 ? View.GONE : View.VISIBLE);

            // Reads as (numberTab == 2 && allContrat == null) || allContrats, so the signed
            // contracts are used when tab 2 arrives without contracts, or whenever all contracts
            // were selected even if a list was passed.
            if (numberTab == 2 && allContrat == null || allContrats) {
                allContrat = AppVarManager.getContratsSignes();
            }
        }
        // Run before the views are bound because it needs only allContrat; without extras
        // allContrat is null and the list stays empty.
        this.idComptePayeurs = getComptePayeur();
        // Pre-increment: with etape 1 the titles read "1." and "2."; with tab 2, or with no
        // extras, etape starts at 0 and they read "0." and "1.".
        title1.setText(etape + ". " + Wording.getString("TabLigne"));
        title2.setText((++etape) + ". " + Wording.getString("TabAdresse"));
        ((TextView) findViewById(R.id.titleSectionAdresse)).setText(Wording.getString("LabelSectionAdresse"));
        //les TextInputLayout pour controle des erreurs
        txtCodePostal = findViewById(R.id.textInputLayoutCodePostal);
        txtVille = findViewById(R.id.textInputLayoutVille);
        txtBoitePostale = findViewById(R.id.textInputLayoutBoitePostal);
        txtNomVoie = findViewById(R.id.textInputLayoutNomVoie);
        txtNumVoie = findViewById(R.id.textInputLayoutNumVoie);
        TextInputLayout compDeux = findViewById(R.id.textInputLayoutComplementDeux);
        TextInputLayout comp = findViewById(R.id.textInputLayoutComplement);
        //texthint
        TextView labelHint = findViewById(R.id.labHint);

        //autoComplteTextViews
        autoCompCodePoastal = findViewById(R.id.autoCompleteCodePostal);
        autoCompVille = findViewById(R.id.autoCompleteVille);
        autoCompBoitePostale = findViewById(R.id.autoCompBoitePostale);
        autoCompNomVoie = findViewById(R.id.autoCompleteNomVoie);
        autoCompNumVoie = findViewById(R.id.autoCompleteNumero);
        editComplement = findViewById(R.id.editComplement);
        editComplementDeux = findViewById(R.id.editComplementDeux);
        //image help
        imageCodePostal = findViewById(R.id.imgCodePostal);
        imageVille = findViewById(R.id.imgVille);
        imageBoitePostal = findViewById(R.id.imgBoitePostal);
        ImageView imageAide = findViewById(R.id.imgAide);
        imageNomVoie = findViewById(R.id.imgNomVoie);
        imageNumVoie = findViewById(R.id.imgNumVoie);
        //blocBoitePostal
        relativeBlocBoitePostal = findViewById(R.id.relativeBlocBoitePostal);
        btnValider = findViewById(R.id.btnValider);
        //textHint
        txtCodePostal.setHint(Wording.getString("CodePostal_label_CCP"));
        txtBoitePostale.setHint(Wording.getString("BoitePostal_label_CCP"));
        txtVille.setHint(Wording.getString("Ville_label_CCP"));
        txtNomVoie.setHint(Wording.getString("Nom_De_La_Voie_label_CCP"));
        txtNumVoie.setHint(Wording.getString("Numero_De_LaVoie_label_CCP"));
        comp.setHint(Wording.getString("Complement_Adresse_label_CCP"));
        compDeux.setHint(Wording.getString("Complement_Adresse_Deux_label_CCP"));
        //labelHint
        labelHint.setText(Wording.getString("Chanps_Obligatoire_label_CCP"));

        autoCompCodePoastal.setTypeface(BouyguesReadFont.getMedium());
        autoCompBoitePostale.setTypeface(BouyguesReadFont.getMedium());
        autoCompVille.setTypeface(BouyguesReadFont.getMedium());
        autoCompNomVoie.setTypeface(BouyguesReadFont.getMedium());
        autoCompNumVoie.setTypeface(BouyguesReadFont.getMedium());
        editComplement.setTypeface(BouyguesReadFont.getMedium());
        editComplementDeux.setTypeface(BouyguesReadFont.getMedium());

        // Thresholds set how many characters open a dropdown: two for postal code, town and street
        // (the watchers lower town and street to one for Y), one for the number and three for the
        // complement. Dropdown heights are given in pixels.
        autoCompCodePoastal.setThreshold(2);
        autoCompCodePoastal.setTextColor(getResources().getColor(R.color.tertiary));
        // Watchers and touch listeners are attached only after every view is bound and styled,
        // because the watchers touch several fields at once.
        codePostalOnTextChanged();
        autoCompCodePoastal.setOnTouchListener(this);
        autoCompCodePoastal.setDropDownHeight(450);

        autoCompVille.setThreshold(2);
        autoCompVille.setTextColor(getResources().getColor(R.color.tertiary));
        villeOnTextChanged();
        autoCompVille.setOnTouchListener(this);
        autoCompVille.setDropDownHeight(500);

        autoCompNomVoie.setThreshold(2);
        autoCompNomVoie.setTextColor(getResources().getColor(R.color.tertiary));
        nomVoieOnTextChange();
        autoCompNomVoie.setOnTouchListener(this);
        autoCompNomVoie.setDropDownHeight(450);

        autoCompNumVoie.setThreshold(1);
        autoCompNumVoie.setTextColor(getResources().getColor(R.color.tertiary));
        numVoieOnTextChanged();
        autoCompNumVoie.setOnTouchListener(this);
        autoCompNumVoie.setDropDownHeight(450);

        autoCompBoitePostale.setTextColor(getResources().getColor(R.color.tertiary));
        autoCompBoitePostale.setOnClickListener(this);
        imageAide.setOnClickListener(this);
        autoCompBoitePostale.setDropDownHeight(450);

        editComplement.setThreshold(3);
        compAdresse();
        editComplement.setOnTouchListener(this);
        // onClick has no case for editComplementDeux, so clicks on it fall into the default branch
        // and do nothing.
        editComplementDeux.setOnClickListener(this);
        editComplementDeux.setOnTouchListener(this);

        //listeners
        btnValider.setOnClickListener(this);

        //selection d'un element dans les listes deroulantes
        autoCompCodePoastal.setOnItemClickListener((parent, view12, position, id) -> {

            // The position check guards against a click outside the current list. A valid pick
            // fills the town from the commune, lights both indicators, and shows the box block
            // only for communes with special mentions.
            if (parent != null && position < parent.getCount()) {
                selectCommune = (Commune.Communes) parent.getItemAtPosition(position);
                if (selectCommune != null) {
                    autoCompCodePoastal.dismissDropDown();
                    // Setting the town text fires the town watcher, which starts a name lookup
                    // but, since text was inserted, does not reset this selection.
                    autoCompVille.setText(selectCommune.libelle);
                    imageCodePostal.setImageResource(R.drawable.indice_input_on);
                    imageVille.setImageResource(R.drawable.indice_input_on);
                    autoCompCodePoastal.setTextColor(getResources().getColor(R.color.tertiary));
                    //DismissErrors
                    txtCodePostal.setError(null);
                    relativeBlocBoitePostal.setVisibility(selectCommune.mentionsSpeciales != null
                            ? View.VISIBLE : View.GONE);
                    // With special mentions the street field stays disabled until a box is picked;
                    // otherwise it is enabled and focused.
                    if (selectCommune.mentionsSpeciales != null) {
                        autoCompNomVoie.setEnabled(false);
                    } else {
                        autoCompNomVoie.setEnabled(selectCommune != null);
                        autoCompNomVoie.requestFocus();
                    }
                }
            }
        });

        // Mirror of the postal code handler: a picked town fills in its postal code, whose watcher
        // then runs a "?cp=" lookup if no commune lookup is pending.
        autoCompVille.setOnItemClickListener((parent, view1, position, id) -> {

            if (parent != null && position < parent.getCount()) {
                selectCommune = (Commune.Communes) parent.getItemAtPosition(position);
                if (selectCommune != null) {
                    autoCompVille.dismissDropDown();
                    autoCompCodePoastal.setText(selectCommune.codePostal);
                    imageVille.setImageResource(R.drawable.indice_input_on);
                    imageCodePostal.setImageResource(R.drawable.indice_input_on);
                    autoCompCodePoastal.setTextColor(getResources().getColor(R.color.tertiary));
                    autoCompVille.setTextColor(getResources().getColor(R.color.tertiary));
                    //DismissError
                    txtVille.setError(null);
                    txtCodePostal.setError(null);
                    relativeBlocBoitePostal.setVisibility(selectCommune.mentionsSpeciales != null
                            ? View.VISIBLE : View.GONE);
                    if (selectCommune.mentionsSpeciales != null) {
                        autoCompNomVoie.setEnabled(false);
                    } else {
                        autoCompNomVoie.setEnabled(selectCommune != null);
                        autoCompNomVoie.requestFocus();
                    }
                }
            }

        });

        autoCompNomVoie.setOnItemClickListener((parent, view2, position, id) -> {
            if (parent != null && position < parent.getCount()) {
                // Stores the picked street, lights its indicator and starts the number lookup for
                // it.
                selectVoie = (Voie.Voies) parent.getItemAtPosition(position);
                if (selectVoie != null) {
                    imageNomVoie.setImageResource(R.drawable.indice_input_on);
                    txtNomVoie.setError(null);
                    autoCompNomVoie.setTextColor(getResources().getColor(R.color.tertiary));

                    autoCompNomVoie.dismissDropDown();
                    // Ids shorter than eight characters get two leading zeros once: "123456"
                    // becomes "00123456", while "1234567" becomes the nine-character "001234567".
                    // The padded id is written back into selectVoie and is also what the
                    // complement lookup uses.
                    if (selectVoie.idVoie != null) {
                        if (selectVoie.idVoie.length() < 8) {
                            selectVoie.idVoie = "00" + selectVoie.idVoie;
                        }
                        numero = getNumero(selectVoie.idVoie + "?valeur=");
                    }
                    // Focus moves only when getNumero has returned a value and the field is
                    // enabled.
                    if (autoCompNumVoie.isEnabled() && numero != null) {
                        autoCompNumVoie.requestFocus();
                    }
                }
            }

        });

        // A number pick lights the indicator and enables validation; a position outside the list
        // keeps the previous selectNumero.
        autoCompNumVoie.setOnItemClickListener((parent, view3, position, id) -> {
            if (parent != null && position < parent.getCount()) {
                selectNumero = (String) parent.getItemAtPosition(position);
            }
            autoCompNumVoie.dismissDropDown();
            imageNumVoie.setImageResource(R.drawable.indice_input_on);
            txtNumVoie.setError(null);
            autoCompNumVoie.setTextColor(getResources().getColor(R.color.tertiary));
            if (selectNumero != null) {
                UtilsMethod.changeColorBtnToOrange(btnValider, mContext);
                btnValider.setEnabled(true);
            }

        });
        // A box pick locks the street field and reopens it only when both a box and a commune are
        // set.
        autoCompBoitePostale.setOnItemClickListener((parent, view4, position, id) -> {

            if (parent != null && position < parent.getCount()) {
                selectboitePostal = (String) parent.getItemAtPosition(position);
            }


            autoCompBoitePostale.dismissDropDown();
            imageBoitePostal.setImageResource(R.drawable.indice_input_on);
            txtBoitePostale.setError(null);
            autoCompBoitePostale.setTextColor(getResources().getColor(R.color.tertiary));

            autoCompNomVoie.setEnabled(false);
            if (selectboitePostal != null && selectCommune != null) {
                autoCompNomVoie.setEnabled(true);
                autoCompNomVoie.requestFocus();
            }
        });
        // Dismiss listeners need API 17; on older devices text left without a pick stays in the
        // fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Closing a dropdown with nothing picked empties its field, so only listed values
            // remain; for the postal code, town and street this fires their watchers as a
            // deletion, resetting the dependent picks.
            autoCompCodePoastal.setOnDismissListener(() -> {
                if (selectCommune == null) {
                    autoCompCodePoastal.getText().clear();
                }

            });

            autoCompVille.setOnDismissListener(() -> {

                if (selectCommune == null) {
                    autoCompVille.getText().clear();
                }

            });

            autoCompNomVoie.setOnDismissListener(() -> {

                if (selectVoie == null) {
                    autoCompNomVoie.getText().clear();
                }
            });
            // The box field has no text watcher, so clearing it only empties the text.
            autoCompBoitePostale.setOnDismissListener(() -> {

                if (selectboitePostal == null) {
                    autoCompBoitePostale.getText().clear();
                }

            });

        }

    }


    @Override
    public void onLogout() {

        // Starts the logout with this activity as its listener, then opens the login screen in a
        // fresh task, clearing this activity and the rest of the back stack. The outcome is
        // reported to LogoutSucceed or LogoutError.
        Activity mActivity = AdresseCCPActivity.this;
        Logout.logout(mActivity, ECMUserAgentUtils.getInstance().getUserAgent(), AdresseCCPActivity.this);
        Intent ecm = new Intent(mActivity, EcmLoginActivity.class);
        ecm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ecm);
    }

    /**
     * The server's answer to the logout: the login screen is already open, so it is only logged.
     */
    @Override
    public void LogoutSucceed() {
        EcmLog.d(getClass(), "LogoutSucceed");
    }

    @Override
    public void LogoutError(Exception err) {
        // Only logged; nothing is retried and the user stays on the login screen.
        EcmLog.e(getClass(), "LogoutError", err);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without adding items, so the action bar shows no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key; every item is reported as handled by returning
        // true.
        switch (item.getItemId()) {
            //back
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public void onSucceed() {
        // Callback of the re-authentication dialog opened on a 401; rebuilds the address from the
        // current fields and sends it again.
        postNouvelleAdresse(getNouvelleAdresse());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Makes the touched field focusable and focused before the system handles the touch; the
        // street field is only enabled once a commune is picked and the number field once a street
        // is.
        switch (v.getId()) {
            case R.id.autoCompleteCodePostal:

                autoCompCodePoastal.setFocusable(true);
                autoCompCodePoastal.setFocusableInTouchMode(true);
                autoCompCodePoastal.requestFocus();
                break;
            case R.id.autoCompleteVille:

                autoCompVille.setFocusable(true);
                autoCompVille.setFocusableInTouchMode(true);
                autoCompVille.requestFocus();
                break;
            case R.id.autoCompleteNomVoie:

                autoCompNomVoie.setEnabled(selectCommune != null);
                autoCompNomVoie.setFocusable(true);
                autoCompNomVoie.setFocusableInTouchMode(true);
                autoCompNomVoie.requestFocus();
                break;
            case R.id.autoCompleteNumero:

                autoCompNumVoie.setEnabled(selectVoie != null);
                autoCompNumVoie.setFocusable(true);
                autoCompNumVoie.setFocusableInTouchMode(true);
                autoCompNumVoie.requestFocus();
                break;
            case R.id.editComplement:

                editComplement.setFocusable(true);
                editComplement.setFocusableInTouchMode(true);
                editComplement.requestFocus();
                break;
            case R.id.editComplementDeux:

                editComplementDeux.setFocusable(true);
                editComplementDeux.setFocusableInTouchMode(true);
                editComplementDeux.requestFocus();
                break;

            default:
                break;
        }
        // Returning false lets the view continue its normal touch handling, such as placing the
        // cursor or opening the keyboard.
        return false;
    }

    /**
     * Envoyer les informations de la nouvelle adresse
     */
    public void postNouvelleAdresse(NouvelleAdresse nouvelleAdresse) {

        // The path comes from the changerAdresse action in changementAdresse, appended to the API
        // base; the body is the Gson JSON form of the address.
        String url = Url360.INSTANCE.getSimplePlayApiBase() + changementAdresse._actions.changerAdresse.action;
        String jsonObj = new Gson().toJson(nouvelleAdresse);
        // The loader runs until one of the two callbacks stops it.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        // 1 is the value of Volley's Request.Method.POST.
        RequeteurPost.sendResponse(url, 1, jsonObj, mContext, new RequeteurPost.OnResponseListner() {
            @Override
            public void OnErrorListner(VolleyError error) {

                // Errors without a network response only stop the loader, with no message shown to
                // the user.
                if (error != null && error.networkResponse != null) {

                    EcmLog.e("AdresseCCPActivity", " erreur  " + error.toString() + " " + error.networkResponse.statusCode);
                    switch (error.networkResponse.statusCode) {
                        // A 400 body is read as UTF-8 JSON. The error code COMMANDE_EN_COURS gets
                        // its own alert and any other code the generic address alert, while a body
                        // that is not JSON or lacks error or error_description is only logged.
                        case 400:
                            if (error.networkResponse.data != null) {
                                String json;
                                try {
                                    json = new String(
                                            error.networkResponse.data,
                                            "UTF-8");

                                } catch (UnsupportedEncodingException e) {
                                    json = null;
                                    ExceptionLogger.e(e);

                                }

                                JSONObject obj;
                                try {
                                    obj = new JSONObject(json);

                                    EcmLog.e("erreur", " " + error.networkResponse.toString() + " " + json + " " + obj.getString("error") + " " + obj.getString("error_description"));
                                    if (obj.getString("error").equals("COMMANDE_EN_COURS")) {
                                        UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_commande_en_cours"), mContext, getSupportFragmentManager());
                                    } else {
                                        UtilsMethod.displayAlert(Wording.getString("text_popup_ccp_adresse_erreur"), mContext, getSupportFragmentManager());
                                    }
                                } catch (JSONException e) {
                                    ExceptionLogger.e(e);
                                }

                            }
                            break;
                        // 401 opens the re-authentication dialog with this activity as its
                        // listener, which leads back to onSucceed and a new send.
                        case 401:

                            EcmLog.e("AdresseCCPActivity", "erreur 401 " + error.toString());
                            EcmReAuthentDialog dialog = EcmReAuthentDialog.newInstance((AuthentDialog) mContext);
                            dialog.setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.Transparent);
                            dialog.show(context);

                            break;
                        // 403 and any other status are only logged.
                        case 403:
                            EcmLog.e("AdresseCCPActivity", " erreur 403 " + error.toString());
                            break;
                        default:
                            break;
                    }
                }

                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            }

            @Override
            public void OnResponseListnerDone(String result) {

                // Success opens the validation screen with the tab, contracts and sent address;
                // CLEAR_TOP removes any activities above an existing instance of that screen.
                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                Intent intentRecapitulatif = new Intent(mContext, ValidationCCPActivity.class);
                intentRecapitulatif.putExtra("KEY_TAB_CCP_CCB", numberTab);
                intentRecapitulatif.putExtra("NUMERO_SELECTED_CCP_CCB", (Serializable) allContrat);
                intentRecapitulatif.putExtra("CCP_NOUVELLE_ADRESSE_FACTURATION", nouvelleAdresse);
                intentRecapitulatif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentRecapitulatif);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

            }

        });

    }

    /**
     * Queries the picked commune's streets as the street name is typed and clears the number step
     * when text is deleted.
     */
    private void nomVoieOnTextChange() {
        /**
         * Listener lors de onTextChange sur l'id autoCompleteNomVoie
         **/
        autoCompNomVoie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Nothing is queried until a commune with both an INSEE code and a postal code is
                // picked.
                if (selectCommune != null && selectCommune.codeInsee != null && selectCommune.codePostal != null) {

                    // Same normalisation as the town: "rue de l'eglise" becomes "RUE-DE-L-EGLISE".
                    String nomVoieEst = autoCompNomVoie.getText().toString().toUpperCase().replace("'", " ").replace(" ", "-");

                    Boolean loadNomVoie = nomVoieEst.length() == 1
                            && nomVoieEst.toLowerCase().subSequence(0, 1).equals("y");
                    autoCompNomVoie.setThreshold(loadNomVoie ? 1 : 2);

                    // Two or more characters always query; a lone Y waits for any pending street
                    // lookup.
                    if (nomVoieEst.length() > 1 || (loadNomVoie && loadingNomVoie)) {
                        // repondre au saisie quand nomVoieEst est superieur à un
                        if (selectCommune.mentionsSpeciales != null && selectCommune.codePostalEquivalent != null) {
                            // Communes with special mentions query with their equivalent postal
                            // code when one is given, otherwise with their own.
                            getVoie("/" + selectCommune.codeInsee + "/voies?cp=" + selectCommune.codePostalEquivalent + "&valeur=" + nomVoieEst);
                        } else {
                            getVoie("/" + selectCommune.codeInsee + "/voies?cp=" + selectCommune.codePostal + "&valeur=" + nomVoieEst);
                        }
                    }
                }
                // A deletion drops the street and number picks, clears the number (whose watcher
                // also greys the button) and disables validation, while the commune pick is kept.
                if (count == 0) {
                    autoCompNumVoie.getText().clear();
                    imageNomVoie.setImageResource(R.drawable.indice_input_off);
                    imageNumVoie.setImageResource(R.drawable.indice_input_off);
                    txtNomVoie.setError(null);
                    txtNumVoie.setError(null);

                    selectVoie = null;
                    selectNumero = null;
                    UtilsMethod.changebtnValiderGris(btnValider, mContext);
                    btnValider.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
