/*
 * Lets the user pick their TV box for a CHOIX_IAD question. Each of five box buttons appears only
 * when the question has an exit with the matching title, and the button carries that exit's id and
 * type. Tapping a button opens a slide-show dialog. Confirming the box saves the box id, loads an
 * action data file named from the box and the stored box model, and continues the flow through the
 * activity's AssistanceInterface. The question data file is loaded only when an OnSendMessage
 * "actionSTBCharged" event arrives while the fragment is resumed and registered on EventBus. The
 * fragment posts that event itself for two box models.
 */
package fr.allano.ecm.android.assistance.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.ActionsData;
import fr.allano.ecm.android.assistance.datasource.DataQuestionsData;
import fr.allano.ecm.android.assistance.interfaces.AssistanceInterface;
import fr.allano.ecm.android.assistance.interfaces.SlideShowBoxInterface;
import fr.allano.ecm.android.assistance.modules.detect.Bbox;
import fr.allano.ecm.android.assistance.modules.detect.BoxSlideShowDialogFragment;
import fr.allano.ecm.android.assistance.pojo.Answer;
import fr.allano.ecm.android.assistance.pojo.Question;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TVSelectionFragment extends Fragment {

    /**
     * Set in onAttach. It stays null when the activity does not implement AssistanceInterface.
     */
    private AssistanceInterface mCallback;

    private String mQuestionId;

    /**
     * One field is shared by all five listeners: each click replaces it, and the listener
     * callbacks dismiss whichever dialog was shown last.
     */
    private BoxSlideShowDialogFragment mSlideShow;

    /**
     * Built in onViewCreated. onTouchIsTheBox later reads its model to name the data files.
     */
    private Bbox mBbox;

    /**
     * Both names are set together in onTouchIsTheBox. queActionSTB must be set before an
     * "actionSTBCharged" message arrives, because onEvent reads it.
     */
    private String resActionSTB;

    private String queActionSTB;


    public static final TVSelectionFragment newInstance(String questionId) {
        TVSelectionFragment fragment = new TVSelectionFragment();
        Bundle args = new Bundle();
        // The key "extra_question_id" must match the one read back in onCreate.
        args.putString("extra_question_id", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The check uses getActivity() rather than the context parameter.
        if (getActivity() instanceof AssistanceInterface) {
            mCallback = (AssistanceInterface) getActivity();
        }
        else {
            EcmLog.e(getClass(), "Activity should implements AssistanceInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mQuestionId = args.getString("extra_question_id");

        // Sent from onCreate, so it fires once for each creation of the fragment, including
        // recreation.
        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_choix_equipement", "Autodiag_choix_equipement", false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diag_select_tv, container, false);
    }


    /**
     * Returns the whole Answer, despite the name: the first exit whose title matches exactly. It
     * returns null when the question is unknown, has no exits, or has no matching title. The
     * question is fetched again on every call.
     */
    public Answer getAnswerIdByTitle(String textSearch) {

        Question question = DataQuestionsData.getInstance(getContext()).getQuestion(mQuestionId);
        if (question != null && question.getSorties() != null) {
            for (Answer reponse : question.getSorties()) {
                if (reponse.getTitle().equals(textSearch)) {
                    EcmLog.d(getClass(), "[AUTODIAG][UPNP] '%s' trouvé : %s", textSearch, reponse.getId());
                    return reponse;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty stored value leaves Bbox with its default model. A non-empty value must be
        // exactly the name of a Bbox.Models constant, because Enum.valueOf throws
        // IllegalArgumentException for any other string.
        String setupBoxModel = new Preferences(getActivity()).getBBoxModel();

        mBbox = new Bbox();
        if (setupBoxModel.length() != 0) {
            Bbox.Models boxModel = Bbox.Models.valueOf(setupBoxModel);
            mBbox.setModel(boxModel);
        }


        // -- ITV Box X
        Answer answer = getAnswerIdByTitle("iadx");
        ImageButton imgBtn = (ImageButton) view.findViewById(R.id.boxtv_IADX);
        // Each of the five blocks follows the same pattern. With no matching exit, the button is
        // hidden and its listener carries a null id and type. It cannot be tapped while GONE.
        if (answer == null) {
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_x_face, R.drawable.box_tv_x_back, null, null));
            imgBtn.setVisibility(View.GONE);
        }
        else {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Ajout de l'iadx");
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_x_face, R.drawable.box_tv_x_back, answer.getId(), answer.getType()));
        }


        // -- ITV Box Y
        answer = getAnswerIdByTitle("iady");
        imgBtn = (ImageButton) view.findViewById(R.id.boxtv_IADY);
        if (answer == null) {
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_y_face, R.drawable.box_tv_y_back, null, null));
            imgBtn.setVisibility(View.GONE);
        }
        else {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Ajout de l'iady");
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_y_face, R.drawable.box_tv_y_back, answer.getId(), answer.getType()));
        }


        // -- ITV Box Z
        answer = getAnswerIdByTitle("iadz");
        imgBtn = (ImageButton) view.findViewById(R.id.boxtv_IADZ);
        if (answer == null) {
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_z_face, R.drawable.box_tv_z_back, null, null));
            imgBtn.setVisibility(View.GONE);
        }
        else {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Ajout de l'iadz");
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_z_face, R.drawable.box_tv_z_back, answer.getId(), answer.getType()));
        }


        // -- ITV Box U
        answer = getAnswerIdByTitle("iadu");
        imgBtn = (ImageButton) view.findViewById(R.id.boxtv_IADU);
        if (answer == null) {
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_u_face, R.drawable.box_tv_u_back, null, null));
            imgBtn.setVisibility(View.GONE);
        }
        else {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Ajout de l'iadu");
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_u_face, R.drawable.box_tv_u_back, answer.getId(), answer.getType()));
        }


        // -- ITV Box T
        answer = getAnswerIdByTitle("iadt");
        imgBtn = (ImageButton) view.findViewById(R.id.boxtv_IADT);
        if (answer == null) {
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_t_face, R.drawable.box_tv_t_back, null, null));
            imgBtn.setVisibility(View.GONE);
        }
        else {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Ajout de l'iadt");
            imgBtn.setOnClickListener(new OnSelectBoxListener(R.drawable.box_tv_t_face, R.drawable.box_tv_t_back, answer.getId(), answer.getType()));
        }


        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so OnSendMessage events
        // posted at any other time are not received here.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final ECMEvents.OnSendMessage event) {
        // For box "iadx", the file loaded is "questions_tv_iadx_box_" followed by the short model
        // name.
        if (event.mMessage.equals("actionSTBCharged")) {
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Chargement du fichier de la bboxStb : %s.json", queActionSTB);
            DataQuestionsData.getInstance(getContext()).setBboxRawFile(getActivity(), queActionSTB);
        }
    }

    /**
     * One listener per button holds that box's two pictures and its target exit. It also receives
     * the slide-show's answer, because it passes itself to the dialog.
     */
    private class OnSelectBoxListener implements View.OnClickListener, SlideShowBoxInterface {

        private final int mFrontPic;

        private final int mBackPic;

        private final String mId;

        private final String mType;


        /**
         * The button that was tapped, kept so onTouchIsTheBox can map its view id to a box name.
         */
        private View mView;

        public OnSelectBoxListener(int front, int back, String id, String type) {
            mFrontPic = front;
            mId = id;
            mType = type;
            mBackPic = back;
        }

        @Override
        public void onClick(View view) {
            mView = view;

            mSlideShow = BoxSlideShowDialogFragment.newInstance(mFrontPic, mBackPic, R.string.assistance_box_tv_slideshow_select_title, R.string.assistance_box_tv_slideshow_select, R.string.assistance_box_tv_slideshow_nothisone);
            mSlideShow.setSlideShowInterface(this);

            // Create and show the dialog.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Any fragment already tagged "dialog" is removed in the same transaction, and
            // addToBackStack lets the back key undo the whole change.
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // show() throws IllegalStateException when the transaction cannot be committed, for
            // example after the state was saved. The exception is only logged, so no dialog
            // appears.
            try {
                mSlideShow.show(ft, "dialog");
            }
            catch (IllegalStateException e) {
                Log.d("Exception", e.getMessage());
            }
        }

        @Override
        public void onTouchIsTheBox() {

            mSlideShow.dismiss();

            String boxId = "";
            Bbox.Models setupBoxModelId = mBbox.mModel.modelId;
            // The model comes from mBbox as set in onViewCreated and is turned into the short form
            // used in the file names.
            String setupBoxModel = Bbox.getShortString(setupBoxModelId);

            // A view id that matches none of the cases leaves boxId empty. Only box T also posts
            // an OnValuesMiami event with a null payload.
            switch (mView.getId()) {
                case R.id.boxtv_IADX:
                    boxId = "iadx";
                    break;
                case R.id.boxtv_IADY:
                    boxId = "iady";
                    break;
                case R.id.boxtv_IADZ:
                    boxId = "iadz";
                    break;
                case R.id.boxtv_IADU:
                    boxId = "iadu";
                    break;
                case R.id.boxtv_IADT:
                    boxId = "iadt";
                    EcmLog.v(getClass(), "[UPNP] Pas de cache - Chargement des infos miami");
                    EventBus.getDefault().post(new ECMEvents.OnValuesMiami(null));
                    break;
            }

            Preferences preferences = new Preferences(getActivity().getApplicationContext());
            // The chosen box id is saved before the file names are built.
            preferences.setSetUpBoxModel(boxId);

            // For box "iady", resActionSTB becomes "actions_tv_iady_box_" plus the short model,
            // and queActionSTB becomes "questions_tv_iady_box_" plus the same model.
            resActionSTB = "actions_tv_" + boxId + "_box_" + setupBoxModel;
            queActionSTB = "questions_tv_" + boxId + "_box_" + setupBoxModel;

            //Chargement des actions
            EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Chargement du fichier d'actions de la bboxStb : %s.json", resActionSTB);
            ActionsData.getInstance(getContext()).setBboxRawFile(getActivity(), resActionSTB);

            // Only for the short models "3965b" and "ng_plus" is the question file loaded, through
            // onEvent. Its @Subscribe uses the default posting mode, so it runs inside this post,
            // before the flow moves on below.
            if (setupBoxModel != null && (setupBoxModel.equals("3965b") || setupBoxModel.equals("ng_plus"))) {
                EventBus.getDefault().post(new ECMEvents.OnSendMessage("actionSTBCharged"));
            }

            // Type "2" starts a manipulation with reset true. Any other type, including a null
            // type, opens the id as a question.
            if ("2".equals(mType)) {
                //Manipulation
                EcmLog.d(getClass(), "[AUTODIAG] On part vers la manipulation %s", mId);
                mCallback.onClickManipulation(mId, true);
            }
            else {
                //Question
                EcmLog.d(getClass(), "[AUTODIAG] On part vers la question %s", mId);
                mCallback.onClickQuestion(mId);
            }


        }

        @Override
        public void onTouchIsNOTTheBox() {
            // Declining only closes the dialog, and the user stays on the selection screen.
            mSlideShow.dismiss();
        }
    }

}
