/*
 * Turns the repository's LiveData into display objects for the box-management screen: the
 * connection banner, the Wi-Fi signal card, the lighting toggle and the TV decoder card. Each
 * getter maps a repository stream with Transformations.map, filling texts from WordingSearch keys
 * and icons from drawable resources. The repository is a singleton that outlives this view model.
 * Writes such as the lighting switch, reboot and decoder reload go straight through to the
 * repository.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.data;

import android.app.Application;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.Bbox;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxItem;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterCallback;

import java.util.List;

public class BboxViewModel extends AndroidViewModel {

    private final Context       context;
    private final BboxRepository repository;

    public BboxViewModel(Application application) {
        super(application);

        // The Application is the context handed to the repository singletons.
        context = application;
        repository = BboxRepository.getInstance(context);
    }

    public LiveData<Bbox.ConnexionState> getConnexionState() {
        return Transformations.map(repository.getState(), state -> {
            Bbox.ConnexionState connexionState = new Bbox.ConnexionState();
            // Any state other than the two connected ones, including NOT_CONNECTED, gets the
            // not-connected texts and icon.
            switch (state) {
                case CONNECTED_INTERNET_NOT_AVAILABLE:
                    connexionState.title = WordingSearch.getInstance().getWordingValue("bbox_state_title_connected_internet_not_available");
                    connexionState.description = WordingSearch.getInstance().getWordingValue("bbox_state_description_connected_internet_not_available");
                    connexionState.image = R.drawable.ico_internet_ko_gestion_bbox;

                    break;
                case CONNECTED_INTERNET_AVAILABLE:
                    connexionState.title = WordingSearch.getInstance().getWordingValue("bbox_state_title_connected_internet_available");
                    connexionState.description = WordingSearch.getInstance().getWordingValue("bbox_state_description_connected_internet_available");
                    connexionState.image = R.drawable.ico_internet_ok_gestion_bbox;

                    break;
                case NOT_CONNECTED:
                default:
                    connexionState.title = WordingSearch.getInstance().getWordingValue("bbox_state_title_not_connected");
                    connexionState.description = WordingSearch.getInstance().getWordingValue("bbox_state_description_not_connected");
                    connexionState.image = R.drawable.ico_bbox_null_gestion_bbox;

                    break;
            }
            return connexionState;
        });
    }

    public LiveData<List<BboxItem>> getItems() {
        return repository.getItems();
    }

    public LiveData<Boolean> isConnectedToBox() {
        return repository.isConnectedToBox();
    }

    // Connecté à la BBox et à internet
    public LiveData<Boolean> isConnectedToInternet() {
        return repository.isConnectedToInternet();
    }

    public LiveData<Bbox.WiFiState> getWiFiState() {
        return Transformations.map(repository.getWifiLevel(), level -> {
            Bbox.WiFiState wiFiState = new Bbox.WiFiState();
            // A null level means either no box connection or no current Wi-Fi, and both cases show
            // the no-signal card.
            if (level != null) {
                wiFiState.title = WifiUtils.getAverageRssiStringLevel(context, level);
                wiFiState.description = WordingSearch.getInstance().getWordingValue("activity_bbox_force_signal");

                // Levels are bucketed first: 100 gets the good signal icon with an OK mark, while
                // 75 and 50 get weaker signal icons with a warning. Any other bucket leaves level
                // and state at their defaults while the title and description stay set.
                switch (WifiUtils.getAverageRssiLevel(level)) {
                    case 100:
                        wiFiState.level = R.drawable.ico_gestion_bbox_wifisignal_assistance_45;
                        wiFiState.state = R.drawable.ico_gestionbbox_assistance_ok_37;

                        break;
                    case 75:
                        wiFiState.level = R.drawable.ico_widget_wifisignal_45_big;
                        wiFiState.state = R.drawable.ic_warning_90;

                        break;
                    case 50:
                        wiFiState.level = R.drawable.ico_widget_wifisignal_45_mauvais_big;
                        wiFiState.state = R.drawable.ic_warning_90;

                        break;
                    default:
                        break;
                }
            } else {
                wiFiState.title = WordingSearch.getInstance().getWordingValue("activity_bbox_aucun_signal");
                wiFiState.description = WordingSearch.getInstance().getWordingValue("activity_bbox_force_signal");

                wiFiState.level = R.drawable.ico_widget_wifisignal_45_null_big;
                wiFiState.state = R.drawable.ic_ko_90;
            }
            return wiFiState;
        });
    }

    public void reboot(RepeaterCallback<Boolean> callback) {
        repository.reboot(callback);
    }

    public LiveData<Bbox.Lighting> getLighting() {
        return Transformations.map(repository.getLuminosity(), luminosity -> {
            Bbox.Lighting lighting = new Bbox.Lighting();
            // The SSID is read only when luminosity emits, so a network change alone does not
            // update the name.
            lighting.name = WifiUtils.getCurrentSSID(context);
            // This is false when the summary is missing or failed, so the toggle shows off in that
            // case.
            lighting.isOn = luminosity;

            return lighting;
        });
    }

    /**
     * The signature matches CompoundButton.OnCheckedChangeListener so it can be bound to a switch.
     * getLighting only reflects the change after the summary is reloaded.
     */
    public void onLightingChanged(CompoundButton button, boolean isOn) {
        repository.setLuminosity(isOn);
    }

    // Gestion du décodeur TV
    public LiveData<Bbox.TV> getDecoder() {
        return Transformations.map(repository.getDecoder(), decoder -> {
            // When there is no decoder, the map returns null instead of a TV object.
            if (decoder != null) {
                Bbox.TV tv = new Bbox.TV();
                tv.name = decoder.getProduct();
                tv.status = decoder.isActive() ? "ON" : "OFF";
                // The logo comes from the channel attached in loadDecoder, while the channel text
                // is only an on or off wording chosen by isWatched.
                tv.logo = decoder.getChannel();
                tv.channel = WordingSearch.getInstance().getWordingValue(decoder.isWatched() ? "mes_equipements_decodeur_chaine_on" : "mes_equipements_decodeur_chaine_off");

                return tv;
            }
            return null;
        });
    }

    public void loadDecoder() {
        repository.loadDecoder();
    }
}
