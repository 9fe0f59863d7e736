/*
 * Landing screen of the voice menu, shown as a list of subcategories that a web service fills in.
 * paramForIVR needs the fragment's view to exist already. It wires the list with its header and
 * footer, the call button and the terms holder, then asks MarketLineWebService for data, which
 * comes back through newData into the adapter. Each resume registers the proximity sensor and
 * opens a three-second window in which an earpiece sound may play. onPause closes that window by
 * unregistering the sensor and releasing the player. Tapping a row sends an analytics tag by IVR
 * type and opens CallActionActivity with that row's call-to-actions.
 */
package fr.allano.ecm.android.ivr.modules.landing;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.entities.Category;
import fr.allano.ecm.android.ivr.entities.SubCategory;
import fr.allano.ecm.android.ivr.modules.callaction.CallActionActivity;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.utils.IVRPreferences;
import fr.allano.ecm.android.ivr.webservices.MarketLineWebService;
import fr.allano.ecm.android.ivr.webservices.WebserviceInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LandingFragment extends ListFragment implements WebserviceInterface {

    /**
     * Built in paramForIVR with this fragment as its callback; its categories come back through
     * newData.
     */
    private MarketLineWebService mMarketLineWebService;

    private LandingAdapter mAdapter;

    private IVREnums.IvrType mIvrType;

    /**
     * Use count read from preferences: the terms holder shows only when it is exactly 1, and sound
     * is turned off when it is above 4.
     */
    private int numberOfUse;

    private MediaPlayer mMediaPlayer;

    private SensorEventListener proximitySensorEventListener;
    private Sensor proximitySensor;
    private SensorManager sensorManager;

    /**
     * Gate for the earpiece sound, written by the timer thread as well as the UI thread. Example:
     * numberOfUse 5 makes it false at once, while 3 leaves it true until the timer fires.
     */
    private volatile Boolean shouldPlay = true;
    /**
     * Set once the current player is released, so releaseMediaPlayer runs only once per player and
     * playSoundIfNeeded knows a new player is needed.
     */
    private boolean mpReleased = false;

    /**
     * Tag arrays are parallel by index: entry i of a tag array and its Name array belong to the
     * i-th row below the header.
     */
    private String[] tagForMobile = {"tag_ivr_mobile_forfaits_options", "tag_ivr_mobile_facture_conso",
            "tag_ivr_mobile_changer_infos", "tag_ivr_mobile_changer_mobile", "tag_ivr_mobile_parametre_mobile", "tag_ivr_mobile_offres4g_box"};

    private String[] tagForMobileName = {"IVR_mobile_forfaits_options", "IVR_mobile_facture_conso", "IVR_mobile_changer_infos",
            "IVR_mobile_changer_mobile", "IVR_mobile_parametre_mobile", "IVR_mobile_offres4G_box"};

    private String[] tagForFAI = {"tag_ivr_fai_facture_conso", "tag_ivr_fai_assistance_technique",
            "tag_ivr_fai_changer_offre_services", "tag_ivr_fai_changer_infos_perso", "tag_ivr_fai_demenager_box", "tag_ivr_fai_activation_box"};

    private String[] tagForFAIName = {"IVR_FAI_facture_conso", "IVR_FAI_assistance_technique",
            "IVR_FAI_changer_offre_services", "IVR_FAI_changer_infos_perso", "IVR_FAI_Demenager_box", "IVR_FAI_activation_box"};

    /**
     * Read from the host intent in onAttach and passed on to CallActionActivity; it stays false
     * when the extra is absent.
     */
    private Boolean isFromIVR = false;

    /**
     * Precondition: the view must already be created, because getListView and getView are used
     * straight away.
     */
    public void paramForIVR(final IVREnums.IvrType ivrType) {

        mIvrType = ivrType;
        mAdapter = new LandingAdapter(getActivity());
        final ListView listView = getListView();
        listView.setOnItemClickListener(new OnclickListenerSub());

        // The progress bar serves as the list's empty view, so it shows until newData puts rows in
        // the adapter.
        listView.setEmptyView(getView().findViewById(R.id.mIvrProgressBar));

        addFooterHeader(listView);

        // ACTION_CALL dials directly and needs the call permission; without it startActivity
        // throws the SecurityException handled below. The first-call flag is saved before dialing.
        getView().findViewById(R.id.buttonContinueCall).setOnClickListener((l) -> {
            new IVRPreferences(getContext()).setFirstCall(true);
            final Uri number = Uri.parse(new StringBuilder("tel://1064").toString());
            final Intent intent = new Intent(Intent.ACTION_CALL, number);
            intent.putExtra("isIVR", true);
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                CommunUtils.handleException(e);
            }
        });

        setListAdapter(mAdapter);

        // numberOfUse must be loaded before initCGUHolder, which reads it to decide visibility.
        numberOfUse = new IVRPreferences(getContext()).getNumberOfUse();
        initCGUHolder();
        mMarketLineWebService = new MarketLineWebService(this, getActivity().getApplicationContext(), mIvrType);
        mMarketLineWebService.getData();
        shouldPlay = numberOfUse > 4 ? false : true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // set is from IVR
        if (getActivity().getIntent().hasExtra("extra_is_ivr"))
            isFromIVR = getActivity().getIntent().getBooleanExtra("extra_is_ivr", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_ivr_landing, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EcmLog.v(LandingFragment.class, "[onViewCreated][start]");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        playSoundIfNeeded();
    }

    /**
     * Clicking the holder picks the dev or prod legal-mentions key by build variant and opens its
     * URL in a web view; if the lookup returns null, the click does nothing.
     */
    private void initCGUHolder(){
        LinearLayout CGUholder = (LinearLayout) getView().findViewById(R.id.CGUHolder);
        CGUholder.setVisibility(numberOfUse == 1 ? View.VISIBLE : View.GONE);
        CGUholder.setOnClickListener((l) -> {
            if (WordingSearch.getInstance().getUrlWithBase(EcmApplication.isDebugVariant() ? "url_dev_mentions_legales" : "url_prod_mentions_legales")!= null) {
                final String cguURL = WordingSearch.getInstance().getUrlWithBase(EcmApplication.isDebugVariant() ? "url_dev_mentions_legales" : "url_prod_mentions_legales").getValue();
                WebviewActivity.showWebViewActivity(getContext(), cguURL, "Mention");
            }
        });
    }

    /**
     * Every resume registers the sensor again and starts a fresh three-second timer, so sound can
     * only be triggered shortly after the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        EcmLog.v(LandingFragment.class, "[onResume][start]");

        setProximitySensor();
        startTimer();

    }

    /**
     * Both views are added as not selectable. The header shifts every row's position by one, which
     * the click listener undoes.
     */
    private void addFooterHeader(ListView listView) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View header = inflater.inflate(R.layout.view_ivr_header, null);
        final LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.view_ivr_footer, null);
        listView.addFooterView(footer, null, false);
        listView.addHeaderView(header, null, false);
    }

    /**
     * A new Timer is created on each call. After 3000 ms it clears shouldPlay, which stops later
     * proximity readings from playing sound. It then cancels itself so its thread ends.
     */
    private void startTimer() {
        final Timer timer = new Timer();

        final TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                shouldPlay = false;
                timer.cancel();
            }
        };

        long delay = 3 * 1000;
        timer.schedule(timerTask, delay);
    }

    /**
     * On a device with no proximity sensor, no listener is created, and onPause skips
     * unregistering it.
     */
    private void setProximitySensor() {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor != null) {
            proximitySensorEventListener = eventListener();
            sensorManager.registerListener(proximitySensorEventListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private SensorEventListener eventListener() {
        return new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    EcmLog.v(getClass(), "Proximity Sensor Reading: %s", String.valueOf(event.values[0]));
                    // Any reading other than the sensor's maximum range counts as close. Example:
                    // with a max range of 5.0, a reading of 0.0 triggers playback.
                    if (event.values[0] != event.sensor.getMaximumRange()) {
                        EcmLog.v(getClass(), "Proximity Sensor Reading CLOSE");
                        playSoundIfNeeded();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    /**
     * Plays only when there is no live player (null or already released), the host activity's
     * isFromBack flag is false and shouldPlay is still true. The cast requires the host to be
     * LandingActivity.
     */
    public void playSoundIfNeeded() {

        final boolean isFromBack = ((LandingActivity) getActivity()).isFromBack;
        if ((mMediaPlayer == null || mpReleased) && !isFromBack && shouldPlay) {
            EcmLog.v(getClass(), "MediaPlayer null, init");
            mpReleased = false;
            EcmLog.v(getClass(), "MediaPlayer STARTING");
            // MediaPlayer.create returns a player that is already prepared. reset puts it back to
            // idle so the voice-call stream can be set before a new data source and prepare, which
            // routes the sound to the earpiece.
            mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.ic_614_earsound);
            final AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.ic_614_earsound);
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // When playback completes the player is released, so a later close reading within the
            // window builds a new one.
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> releaseMediaPlayer());
            try {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (IllegalArgumentException e) {
                ExceptionManager.manage(e, "Proximity Sensor", "media playser bad setting");
            } catch (IllegalStateException e) {
                ExceptionManager.manage(e, "Proximity Sensor", "media playser bad state");
            } catch (IOException e) {
                ExceptionManager.manage(e, "Proximity Sensor", "media playser bad file");
            } finally {
                // The descriptor is closed whether or not setting the data source succeeded.
                try {
                    afd.close();
                } catch (IOException e) {
                    ExceptionManager.manage(e, "Proximity Sensor", "media playser bad file");
                }
            }

            try {
                mMediaPlayer.prepare();
            } catch (IllegalStateException e) {
                ExceptionManager.manage(e, "Proximity Sensor", "media playser bad state");
            } catch (IOException e) {
                ExceptionManager.manage(e, "Proximity Sensor", "media playser error");
            }
            mMediaPlayer.start();
        }
    }

    /**
     * Stops listening and frees the player so neither outlives the visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (proximitySensorEventListener != null)
            sensorManager.unregisterListener(proximitySensorEventListener);
        releaseMediaPlayer();
    }

    /**
     * The guard makes repeated calls harmless, for example completion followed by onPause.
     */
    private void releaseMediaPlayer() {

        if (mMediaPlayer != null && !mpReleased) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mpReleased = true;
        }

    }

    /**
     * Filling the adapter hides the progress bar that was set as the empty view.
     */
    @Override
    public void newData(final List<Category> categories) {
        mAdapter.changeData(categories);
    }

    /**
     * Returns the host activity, and serves both Fragment and WebserviceInterface callers.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    private class OnclickListenerSub implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

            // the list has a header view at position 0
            final int position = pos - 1;

            // Example: tapping the first row gives pos 1, so position is 0, and the tag sent is
            // the first entry of the mobile or FAI array.
            final SubCategory subCategorie = mAdapter.getItem(position);

            final ArrayList<CallToAction> callToActions = subCategorie.getCallToActions();

            // The tag is sent before CallActionActivity is launched.
            sendTag(subCategorie, position);

            final Intent intent = new Intent(getActivity(), CallActionActivity.class);
            intent.putExtra("callactions", callToActions);
            intent.putExtra("titre", subCategorie.getSubcategoryName());
            intent.putExtra("extra_ivr_type", mIvrType.toString());
            intent.putExtra("extra_message", subCategorie.getSubcategoryMessage());
            intent.putExtra("extra_technique", subCategorie.isSubcategoryTechnique());
            intent.putExtra("extra_is_ivr", isFromIVR);
            startActivityForResult(intent, 0);

        }

        /**
         * IVR_614 uses the mobile tag arrays and IVR_611 uses the FAI ones; any other type sends
         * no tag.
         */
        private void sendTag(SubCategory subCategorie, int position) {
            switch (mIvrType) {
                case IVR_614:
                    CommanderUtils.getInstance().sendCommanderTag(LandingFragment.this.getContext(), tagForMobile[position], tagForMobileName[position], false, false);
                    break;
                case IVR_611:
                    CommanderUtils.getInstance().sendCommanderTag(LandingFragment.this.getContext(), tagForFAI[position], tagForFAIName[position], false, false);
                    break;
                default:
                    break;
            }
        }

    }
}
