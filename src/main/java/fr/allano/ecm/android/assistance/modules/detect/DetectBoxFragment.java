/*
 * Lets the user identify their box, either automatically or by picking it from a set of buttons,
 * and then loads that model's question, action and manipulation data. Automatic detection checks
 * Wi-Fi, starts a CheckModelTask against the DHCP gateway address and waits for an OnBoxFound
 * event from EventBus. A manual pick opens a front/back slideshow so the user can confirm the box.
 * switchBox turns a known model into a subtitle, a picture, an installation-guide link and a
 * "continue" listener, and a confirmed pick fills the data singletons and Preferences. The view
 * fields are bound and cleared by DetectBoxFragment_, so any code that runs outside the view's
 * lifetime checks them for null.
 */
package fr.allano.ecm.android.assistance.modules.detect;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.ActionsData;
import fr.allano.ecm.android.assistance.datasource.DataQuestionsData;
import fr.allano.ecm.android.assistance.datasource.ManipulationsData;
import fr.allano.ecm.android.assistance.interfaces.AssistanceInterface;
import fr.allano.ecm.android.assistance.interfaces.SlideShowBoxInterface;
import fr.allano.ecm.android.assistance.widget.BoxView;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.ivr.modules.inapp.InAppBrowserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetectBoxFragment extends Fragment {

    /**
     * Current model. It is created in onCreate and set from OnBoxFound events, and switchBox reads
     * it, including the fallback calls made when no detection has run.
     */
    private Bbox mBbox;

    /**
     * These fields are package-private so that DetectBoxFragment_.onViewChanged can assign them;
     * onDestroyView sets them back to null.
     */
    TextView mBoxOthersTitle;
    TextView mBoxDetectSubtitle;
    ImageView mBoxSelectedImage;
    ProgressBar mLoader;
    TextView mBoxNextText;
    TextView mBoxGuideInstallation;
    View mDetectLayout;
    Button mBoxDetectButton;
    TextView mBoxDetectTitle;

    /**
     * Stays null when the host activity does not implement AssistanceInterface;
     * onEvent(OnSendMessage) calls it.
     */
    private AssistanceInterface mAssistanceInterface;

    /**
     * Shared by every OnBoxClickListener: it holds the slideshow shown most recently, so any
     * listener's confirmation dismisses that one.
     */
    private BoxSlideShowDialogFragment mSlideShow;

    /**
     * Returns the DetectBoxFragment_ subclass so that view binding takes place; the tab is stored
     * under "extra_tab" as its toString() text.
     */
    public static final DetectBoxFragment newInstance(ECMEnums.TabsEnum tab) {
        EcmLog.v(DetectBoxFragment.class, "[newInstance][start]");
        DetectBoxFragment_ detectBoxFragment = new DetectBoxFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("extra_tab", tab.toString());
        detectBoxFragment.setArguments(bundle);
        return detectBoxFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, only an error is logged and the field
        // keeps its previous value.
        if (getActivity() instanceof AssistanceInterface) {
            mAssistanceInterface = (AssistanceInterface) getActivity();
        } else {
            EcmLog.e(getClass(), "Activity should implements AssistanceInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new Bbox for each creation; a detected model is copied into it later by
        // onEvent(OnBoxFound).
        mBbox = new Bbox();
    }

    @Override
    public void onResume() {
        super.onResume();
        // detectBox hides the detect button while probing, so resuming shows it again, for example
        // after the user returns from the Wi-Fi settings opened by displayWifiSettings.
        if (mBoxDetectButton != null) mBoxDetectButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only from onStart to onStop, so non-sticky events posted while the fragment
        // is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs from DetectBoxFragment_.onViewChanged after the view fields are bound, so getView() is
     * already set.
     */
    void afterViews() {
        initBoxView(getView());
    }

    /**
     * The arguments for each button must match the matching case in switchBox(), so that a manual
     * pick and a detection load the same raw files. An empty last argument means no TV actions
     * file.
     */
    private void initBoxView(View inflatedView) {
        final BoxView g744CView = (BoxView) inflatedView.findViewById(R.id.mBoxG7441Button);
        // For example, "g7441" becomes questions_g7441, actions_g7441 and manipulations_g7441, and
        // "onebox_g7440" becomes actions_tv_onebox_g7440.
        g744CView.setOnClickListener(getBoxListener(Bbox.Models.OB1_STB_F, R.drawable.bbox_g7441_front,
                R.drawable.bbox_g7441_back, "g7441", "onebox_g7440"));

        final BoxView m3504bView = (BoxView) inflatedView.findViewById(R.id.mBox3504bButton);
        // An empty TV name yields just "actions_tv_", which onTouchIsTheBox treats as having no TV
        // actions file.
        m3504bView.setOnClickListener(getBoxListener(Bbox.Models.FAST_3504B_LEGACY, R.drawable.bbox_3504b_front,
                R.drawable.bbox_3504b_back, "3504b", ""));

        final BoxView tgView = (BoxView) inflatedView.findViewById(R.id.mBoxTG787Button);
        tgView.setOnClickListener(getBoxListener(Bbox.Models.TG787_LEGACY, R.drawable.bbox_tg787_front,
                R.drawable.bbox_tg787_back, "tg787", ""));

        final BoxView m3965bView = (BoxView) inflatedView.findViewById(R.id.mBox3965bButton);
        m3965bView.setOnClickListener(getBoxListener(Bbox.Models.FAST3965b_NG, R.drawable.bbox_3965b_front,
                R.drawable.bbox_3965b_back, "3965b", ""));

        final BoxView m3784bView = (BoxView) inflatedView.findViewById(R.id.mBox3784bButton);
        m3784bView.setOnClickListener(getBoxListener(Bbox.Models.FAST3784B_LEGACY, R.drawable.bbox_3784b_front,
                R.drawable.bbox_3784b_back, "3784b", "iadv_box_3784b"));

        final BoxView m7440View = (BoxView) inflatedView.findViewById(R.id.mBoxg7440Button);
        m7440View.setOnClickListener(getBoxListener(Bbox.Models.OB1_CABLE, R.drawable.bbox_g7440_front,
                R.drawable.bbox_g7440_back, "g7440", "onebox_g7440"));

        final BoxView mNgPlusView = (BoxView) inflatedView.findViewById(R.id.mBoxNGPlusButton);
        mNgPlusView.setOnClickListener(getBoxListener(Bbox.Models.NG_PLUS_ADSL, R.drawable.bbox_ng_plus_front,
                R.drawable.bbox_ng_plus_back, "ng_plus", ""));

        final BoxView mTaipeiView = (BoxView) inflatedView.findViewById(R.id.mBoxTaipeiButton);
        mTaipeiView.setOnClickListener(getBoxListener(Bbox.Models.UBEE_TAIPEI_ADSL, R.drawable.bbox_taipei_front,
                R.drawable.bbox_taipei_back, "taipei", ""));

    }


    /**
     * New listeners start with isContinue false, so a click opens the confirmation slideshow;
     * switchBox switches its listener to continue mode.
     */
    private OnBoxClickListener getBoxListener(Bbox.Models model, int frontBackgroundId, int backBackgroundId,
                                             String boxString, String actionsTVrawID) {
        return new OnBoxClickListener(model, frontBackgroundId, backBackgroundId, boxString, actionsTVrawID);
    }

    /**
     * type is used as the URL that InAppBrowserActivity opens; the activity is looked up when the
     * click happens, not when the listener is built.
     */
    View.OnClickListener getGuideOnClickListener(final String type) {
        return v -> startInApp(type, getActivity().getApplicationContext());
    }

    private void setLoadingVisibility(boolean visible) {
        if (mLoader != null) mLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Runs when the detect button is tapped, and hides it until onResume or a not-found result
     * shows it again.
     */
    void detectBox() {
        if (mBoxDetectButton != null) mBoxDetectButton.setVisibility(View.GONE);

        WifiManager wimanager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ipString = Formatter.formatIpAddress(wimanager.getDhcpInfo().gateway);
        // Three outcomes: Wi-Fi off shows the settings prompt; Wi-Fi on with a non-null SSID
        // starts the probe; a null SSID goes straight to switchBox with whatever model mBbox
        // holds.
        if (wimanager.isWifiEnabled()) {
            // wifi is enabled
            if (wimanager.getConnectionInfo().getSSID() != null) {
                // The fragment then waits for an OnBoxFound event, whose handler hides the loader
                // started below.
                CheckModelTask checkModelTask = new CheckModelTask(VolleyQueue.getInstance(getActivity()), getActivity(), ipString);
                checkModelTask.start();
                setLoadingVisibility(true);
                // Hides any earlier result so that a stale model is not shown while the probe
                // runs.
                if (mBoxDetectSubtitle != null) mBoxDetectSubtitle.setVisibility(View.GONE);
                if (mBoxSelectedImage != null) mBoxSelectedImage.setVisibility(View.GONE);
                if (mBoxNextText != null) mBoxNextText.setVisibility(View.GONE);
                if (mBoxGuideInstallation != null) mBoxGuideInstallation.setVisibility(View.GONE);
            } else {
                switchBox();
            }
        } else {
            displayWifiSettings();
        }
    }

    private void displayWifiSettings() {
        // "Yes" opens the system Wi-Fi settings; "No" falls back to switchBox without a probe.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.help_activate_wifi)
                .setPositiveButton(android.R.string.yes,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setNegativeButton(android.R.string.no,
                        (dialog, which) -> switchBox())
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @SuppressWarnings("unused") // called by EventBus
    @Subscribe
    public void onEvent(ECMEvents.OnBoxFound event) {
        // Logs an empty string when no box was found.
        EcmLog.d(getClass(), "[AUTODIAG][DETECT] onevent mBbox : %s", event.mBbox != null ? event.mBbox.mModel.modelId : "");
        setLoadingVisibility(false);
        // A null box gives the not-found layout with a retry button. Otherwise only the model id
        // is copied into mBbox, and switchBox builds the screen from it.
        if (event.mBbox != null) {
            mBbox.setModel(event.mBbox.mModel.modelId);
            switchBox();
        } else {
            updateLayout(false, 0, 0);
        }
    }

    /**
     * Maps the current model to a subtitle string, a front image, a listener built with the same
     * arguments as the matching manual button, and an installation-guide link to the fibre or ADSL
     * wording URL. Any model without a case leaves knownModel false and gives the not-found
     * layout.
     */
    private void switchBox() {
        boolean knownModel = false;
        OnBoxClickListener listener = null;
        int subtitle = 0;
        int box = 0;

        switch (mBbox.mModel.modelId) {
            case FAST3784B_LEGACY:
                subtitle = R.string.assistance_box_sagem_3784;
                box = R.drawable.bbox_3784b_front;
                listener = getBoxListener(Bbox.Models.FAST3784B_LEGACY, R.drawable.bbox_3784b_front,
                        R.drawable.bbox_3784b_back, "3784b", "iadv_box_3784b");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_fibre")));
                knownModel = true;
                break;

            case FAST_3504B_LEGACY:
                subtitle = R.string.assistance_box_sagem_3504;
                box = R.drawable.bbox_3504b_front;
                listener = getBoxListener(Bbox.Models.FAST_3504B_LEGACY, R.drawable.bbox_3504b_front,
                        R.drawable.bbox_3504b_back, "3504b", "");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_adsl")));
                knownModel = true;
                break;

            // UBEE_TVW620I shares the 3965b text, image and raw files. Its listener model is
            // FAST3965b_NG, so confirming saves FAST3965b_NG over the UBEE_TVW620I name stored
            // below.
            case FAST3965b_NG:
            case UBEE_TVW620I:
                subtitle = R.string.assistance_box_sagem_3965;
                box = R.drawable.bbox_3965b_front;
                listener = getBoxListener(Bbox.Models.FAST3965b_NG, R.drawable.bbox_3965b_front,
                        R.drawable.bbox_3965b_back, "3965b", "");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_adsl")));
                knownModel = true;
                break;

            case OB1_CABLE:
                subtitle = R.string.assistance_box_samsung;
                box = R.drawable.bbox_g7440_front;
                listener = getBoxListener(Bbox.Models.OB1_CABLE, R.drawable.bbox_g7440_front,
                        R.drawable.bbox_g7440_back, "g7440", "onebox_g7440");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_fibre")));
                knownModel = true;
                break;

            case OB1_STB_F:
                subtitle = R.string.assistance_box_samsung_g7441;
                box = R.drawable.bbox_g7441_front;
                listener = getBoxListener(Bbox.Models.OB1_STB_F, R.drawable.bbox_g7441_front,
                        R.drawable.bbox_g7441_back, "g7441", "onebox_g7440");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_fibre")));
                knownModel = true;
                break;

            case TG787_LEGACY:
                subtitle = R.string.assistance_box_technicolor;
                box = R.drawable.bbox_tg787_front;
                listener = getBoxListener(Bbox.Models.TG787_LEGACY, R.drawable.bbox_tg787_front,
                        R.drawable.bbox_tg787_back, "tg787", "");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_adsl")));
                knownModel = true;
                break;

            case NG_PLUS_ADSL:
                subtitle = R.string.assistance_box_ng_plus;
                box = R.drawable.bbox_ng_plus_front;
                listener = getBoxListener(Bbox.Models.NG_PLUS_ADSL, R.drawable.bbox_ng_plus_front,
                        R.drawable.bbox_ng_plus_back, "ng_plus", "");
                knownModel = true;
                break;
            case UBEE_TAIPEI_ADSL:
                subtitle = R.string.assistance_box_TAIPEI;
                box = R.drawable.bbox_taipei_front;
                listener = getBoxListener(Bbox.Models.UBEE_TAIPEI_ADSL, R.drawable.bbox_taipei_front,
                        R.drawable.bbox_taipei_back, "taipei", "");
                setGuideInstallationButton(getGuideOnClickListener(WordingSearch.getInstance().getWordingValue("ecm_guide_installation_adsl")));
                knownModel = true;
                break;
        }

        if (knownModel) {
            // listener is set only in the known cases. Continue mode makes tapping the next text
            // go straight to onTouchIsTheBox with no slideshow.
            listener.setContinue(true);
            setNextButton(R.string.assistance_box_continue, listener);
            // Save the box in the preferences
            if (getActivity() != null) {
                // Stores the enum name, such as "OB1_CABLE". getActivity() is null if the fragment
                // has been detached when the event arrives.
                new Preferences(getActivity()).setBBoxModel(mBbox.mModel.modelId.name());
            }
        }
        // For an unknown model, subtitle and box stay 0, and updateLayout's not-found branch never
        // reads them.
        updateLayout(knownModel, subtitle, box);
    }

    /**
     * Known model: "yours" title, the model's subtitle and the front picture. Unknown model: the
     * picture is hidden, and the detect button is shown again, relabelled as retry, under a
     * not-found subtitle.
     */
    private void updateLayout(boolean knownModel, int subtitle, int box) {
        if (knownModel) {
            if (mBoxDetectTitle != null) mBoxDetectTitle.setText(R.string.assistance_box_yours);
            if (mBoxDetectSubtitle != null) {
                mBoxDetectSubtitle.setText(subtitle);
                mBoxDetectSubtitle.setVisibility(View.VISIBLE);
            }
            if (mBoxSelectedImage != null) {
                mBoxSelectedImage.setImageResource(box);
                mBoxSelectedImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBoxSelectedImage != null) mBoxSelectedImage.setVisibility(View.GONE);
            if (mBoxDetectButton != null) mBoxDetectButton.setVisibility(View.VISIBLE);
            if (mBoxDetectSubtitle != null)
                mBoxDetectSubtitle.setText(R.string.assistance_box_not_found);
            if (mBoxDetectButton != null) mBoxDetectButton.setText(R.string.assistance_box_retry);
        }
    }

    /**
     * Called only from switchBox, for a known model.
     */
    private void setNextButton(int textButton, View.OnClickListener listener) {
        mBoxNextText.setVisibility(View.VISIBLE);
        mBoxNextText.setText(textButton);
        mBoxNextText.setOnClickListener(listener);
    }

    /**
     * Called only from switchBox; the listener opens the guide URL chosen in the matching case.
     */
    private void setGuideInstallationButton(View.OnClickListener listener) {
        mBoxGuideInstallation.setVisibility(View.VISIBLE);
        mBoxGuideInstallation.setText(R.string.assistance_box_guide_installation);
        mBoxGuideInstallation.setOnClickListener(listener);
    }

    private void startInApp(String url, Context context) {
        EcmLog.v(DetectBoxFragment.class, "[startInApp]");
        Intent intent = new Intent(context, InAppBrowserActivity.class);
        // The URL goes in the "url" extra; context only names the target activity for the intent.
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @SuppressWarnings("unused") // called by EventBus
    @Subscribe
    public void onEvent(ECMEvents.OnSendMessage receptionEvent) {
        // Once the question data reports "questionCharged", the host activity is told to open the
        // first question, as long as one exists.
        if (receptionEvent.mMessage.equals("questionCharged") && DataQuestionsData.getInstance(getContext()).getFirstQuestion() != null) {
            mAssistanceInterface.onClickQuestion(DataQuestionsData.getInstance(getContext()).getFirstQuestion().getId());
        }
    }

    /**
     * Holds the raw file names and pictures for one model. It serves both as the click listener of
     * a BoxView or of the next text and as the slideshow's callback.
     */
    private class OnBoxClickListener implements View.OnClickListener, SlideShowBoxInterface {

        /**
         * Questions
         **/
        private final String mQuestionsRawID;
        /**
         * Actions
         **/
        private final String mActionsRawID;
        /**
         * Manipulations
         **/
        private final String mManipulationsRawID;
        /**
         * Actions TV
         **/
        private final String mActionsTVrawID;
        private final Bbox.Models mModel;
        private final int mFrontPic;
        private final int mBackPic;

        /**
         * The view last clicked. It is set before either branch of onClick, so onTouchIsTheBox can
         * use its context for Preferences even when called from the slideshow.
         */
        private View mView;

        /**
         * false asks for confirmation through the slideshow; true accepts the model at once.
         */
        private boolean isContinue = false;

        /**
         * Each raw name is built by prefixing; for example, "tg787" with an empty TV name gives
         * questions_tg787, actions_tg787, manipulations_tg787 and "actions_tv_".
         */
        protected OnBoxClickListener(Bbox.Models model, int frontBackgroundId, int backBackgroundId,
                                     String rawBoxName, String actionsTVrawID) {
            this.mQuestionsRawID = "questions_".concat(rawBoxName);
            this.mActionsRawID = "actions_".concat(rawBoxName);
            this.mManipulationsRawID = "manipulations_".concat(rawBoxName);
            this.mModel = model;
            this.mFrontPic = frontBackgroundId;
            this.mBackPic = backBackgroundId;
            this.mActionsTVrawID = "actions_tv_".concat(actionsTVrawID);
        }

        @Override
        public void onClick(View v) {
            mView = v;
            if (isContinue()) {
                this.onTouchIsTheBox();
            } else {
                // The slideshow shows the front and back pictures with "select" and "not this one"
                // choices; this listener receives the answer.
                mSlideShow = BoxSlideShowDialogFragment.newInstance(mFrontPic, mBackPic,
                        R.string.assistance_box_slideshow_select_title,
                        R.string.assistance_box_slideshow_select,
                        R.string.assistance_box_slideshow_nothisone);
                mSlideShow.setSlideShowInterface(this);
                // Show alert
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Any fragment already tagged "dialog" is removed in the same transaction so only
                // one slideshow shows, and the back stack entry lets Back close it.
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                mSlideShow.show(ft, "dialog");
            }

        }

        @Override
        public void onTouchIsTheBox() {
            // mSlideShow is null when continue mode is used before any slideshow has been created.
            if (mSlideShow != null) mSlideShow.dismiss();
            // Without a network, only a connection alert is shown: no data file is set and no
            // preference is written.
            if (UtilsMethod.isNetworkAvailable(getContext())) {
                // Set list questions with raw ID
                DataQuestionsData.getInstance(getContext()).setRawFile(getActivity(), mQuestionsRawID);

                // Set list actions with raw ID
                ActionsData.getInstance(getContext()).setRawFile(getActivity(), mActionsRawID);

                // Set list actions TV with raw ID, only when a TV raw name was given
                if (!mActionsTVrawID.equals("actions_tv_")) {
                    ActionsData.getInstance(getContext()).setBboxRawFile(getActivity(), mActionsTVrawID);
                }

                // Set list manipulations with raw ID
                ManipulationsData.getInstance(getContext()).setRawFile(getActivity(), mManipulationsRawID);

                // Saves the model name, clears the set-up box model to an empty string and stores
                // the tag name that Bbox.getBboxName gives for this model.
                Preferences preferences = new Preferences(mView.getContext());
                preferences.setBBoxModel(mModel.name());
                preferences.setSetUpBoxModel("");
                preferences.setXitiTagAutoDiag(Bbox.getBboxName(mModel));
            } else {
                UtilsMethod.displayAlertConnection(getActivity());
            }
        }


        @Override
        public void onTouchIsNOTTheBox() {
            mSlideShow.dismiss();
        }

        public boolean isContinue() {
            return isContinue;
        }

        public void setContinue(boolean next) {
            isContinue = next;
        }
    }
}
