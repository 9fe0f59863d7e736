/*
 * Shows the steps of one diagnostic action, found through the action reference id passed in the
 * arguments, together with the currently selected manipulation. With zero or one step, a single
 * StepView is bound directly. With more steps, a ViewPager adapter builds one StepView per page,
 * and only the last page gets the yes/no buttons. Yes and No clicks go to the host activity
 * through AssistanceInterface and are also sent as tracking tags, using the box model and theme
 * read in onResume. While resumed, the fragment listens on the EventBus for image-zoom requests
 * (plain Strings) and step-slide requests.
 */
package fr.allano.ecm.android.assistance.modules;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.ActionsData;
import fr.allano.ecm.android.assistance.datasource.ManipulationsData;
import fr.allano.ecm.android.assistance.interfaces.AssistanceInterface;
import fr.allano.ecm.android.assistance.pojo.Action;
import fr.allano.ecm.android.assistance.pojo.ActionReference;
import fr.allano.ecm.android.assistance.pojo.Manipulation;
import fr.allano.ecm.android.assistance.pojo.ManipulationStep;
import fr.allano.ecm.android.assistance.pojo.Step;
import fr.allano.ecm.android.assistance.utils.ManipulationParser;
import fr.allano.ecm.android.assistance.widget.StepView;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.image.touchimageview.TouchImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionsFragment extends Fragment {

    // BDD
    private Manipulation mManipulation;
    private Action mAction;

    // INFO PUSH
    private String mActionReferenceId;
    /**
     * Box model and theme are replaced from Preferences on each onResume and passed into every
     * tracking tag. Until then they keep these defaults.
     */
    private String model = " ";
    private String theme = "";

    // IHM
    private ViewPager mStepsPager;
    /**
     * Single-step view. It is hidden when the pager is used, and the pager is hidden when this
     * view is used.
     */
    private StepView mStepView;

    /**
     * Host activity callback. It is assigned only when the activity implements
     * AssistanceInterface; otherwise just an error is logged in onAttach.
     */
    private AssistanceInterface mAssistanceInterface;
    /**
     * Activity captured in onCreate. When null, the action and manipulation are not loaded and the
     * zoom image is not requested.
     */
    private Context context;

    //============================================================
    // 1 - LIFECYCLE
    //============================================================

    public static final ActionsFragment newInstance(final ActionReference actionReference) {
        final ActionsFragment f = new ActionsFragment();
        final Bundle bundle = new Bundle();
        // Only the reference id travels in the arguments. onCreate reads it back with the same key
        // and resolves the action from ActionsData.
        bundle.putString("extra_action_reference_id", actionReference.getId());
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Vérification de l'implementation de l'interface
        if (getActivity() instanceof AssistanceInterface) {
            mAssistanceInterface = (AssistanceInterface) getActivity();
        } else {
            EcmLog.e(getClass(), "Activity should implements AssistanceInterface");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        // On recupere les params passés en argument
        mActionReferenceId = getArguments().getString("extra_action_reference_id");

        if(context != null){
            // Both lookups run only with a live activity. Otherwise mAction stays null and
            // onViewCreated takes the single-step path, which then binds nothing.
            mAction = ActionsData.getInstance(context).getAction(mActionReferenceId);
            mManipulation = ManipulationsData.getInstance(context).getSelectedManipulation();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // On charge la vue du layout
        return inflater.inflate(R.layout.fragment_diag_actions, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recupere les elements de la vue
        findElements(view);

        // Une seule étape affichée directement, sinon un pager pour parcourir les étapes
        if (mAction == null || mAction.getSteps() == null || mAction.getSteps().size() <= 1) {
            setOneStep();
        } else {
            setMultipleStep();
        }

        // Asks listeners to select the diagnostic tab each time the view is created.
        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so zoom and slide events posted while
        // paused are not received here.
        EventBus.getDefault().register(this);

        final Preferences preference = new Preferences(getActivity());
        model = preference.getBBoxModel();
        theme = preference.getBBoxTheme();

        // Sent on every resume, after model and theme are refreshed, so the tag carries the
        // current values.
        CommanderUtils.getInstance().sendCommanderTag(
                getContext(), "tag_autodiag_action", "Autodiag_action",
                false,
                false,
                CommanderUtils.Data.create("%NOM_THEME%", theme),
                CommanderUtils.Data.create("%NOM_BOX%", model)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //============================================================
    // 2 - INIT
    //============================================================

    private void findElements(final View view) {
        mStepsPager = view.findViewById(R.id.vp_steps_holder);
        mStepView = view.findViewById(R.id.tv_step);
    }

    private void setOneStep() {
        mStepsPager.setVisibility(View.GONE);
        mStepView.setVisibility(View.VISIBLE);
        try {
            if (mAction != null && mAction.getSteps() != null) {
                ManipulationParser parser = new ManipulationParser();
                // Only the first step's HTML is parsed into the ManipulationStep the view binds.
                // Any exception, including one from an empty steps list, is caught and reported
                // with the reference id.
                ManipulationStep manipulationStep = parser.parseHtml(mAction.getSteps().get(0).getHtml());
                mStepView.bindData(manipulationStep);
                mStepView.setStepTitle(mAction.getTitle());
                // Called with null rather than the pager's "Etape n/m" label, because there is no
                // step sequence here.
                mStepView.showEtape(null);
                mStepView.initYesNoButton(new OnYesNoClickListener());
            }
        } catch (Exception e) {
            ExceptionManager.manage(e, "ActionsFragment.setOneStep Error", "mActionReferenceId : %s", mActionReferenceId);
        }
    }

    private void setMultipleStep() {
        mStepView.setVisibility(View.GONE);
        // Reached only with two or more steps, so START and END fall on different pages.
        mStepsPager.setAdapter(new StepPagerAdapter(mAction));
    }

    //============================================================
    // 3 - ACTION
    //============================================================

    private class OnYesNoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View pV) {
            // Both buttons share this listener and are told apart by view id. Any other id does
            // nothing.
            if (R.id.yesButton == pV.getId()){
                // The host is notified first, then the resolved-problem tag is sent with the
                // current theme and model.
                mAssistanceInterface.onClickYes(mActionReferenceId, mManipulation);

                CommanderUtils.getInstance().sendCommanderTag(
                        getContext(), "tag_autodiag_probleme_resolu",
                        "Autodiag_probleme_resolu",
                        false,
                        false,
                        CommanderUtils.Data.create("%NOM_THEME%", theme),
                        CommanderUtils.Data.create("%NOM_BOX%", model),
                        CommanderUtils.Data.create("ACTE", "BBOX_PROBLEME_RESOLU"),
                        CommanderUtils.Data.create("CATEGORIEACTE", "Vie_Client")
                );

            } else if (R.id.noButton == pV.getId()){
                mAssistanceInterface.onClickNo(mActionReferenceId, mManipulation);
                // The not-resolved tag carries the manipulation code, so it is sent only when the
                // manipulation and both tag values are present.
                if(mManipulation != null && theme != null && model != null) {
                    CommanderUtils.getInstance().sendCommanderTag(
                            getContext(), "tag_autodiag_probleme_non_resolu",
                            "Autodiag_probleme_non_resolu",
                            false,
                            false,
                            CommanderUtils.Data.create("%NOM_THEME%", theme),
                            CommanderUtils.Data.create("%NOM_BOX%", model),
                            CommanderUtils.Data.create("%Valeur_CodeKO%", mManipulation.getCode())
                    );
                }
            }
        }
    }

    /**
     * Pages through the action's steps, creating one StepView per position when the pager asks and
     * removing it when the pager discards it.
     */
    private class StepPagerAdapter extends PagerAdapter {

        private List<Step> mSteps;
        private Action mAction;

        private StepPagerAdapter(final Action action) {
            // The list reference is kept as is, so getCount reflects the action's list size at the
            // time of each call.
            mSteps = action.getSteps();
            mAction = action;
        }

        @Override
        public int getCount() {
            return mSteps.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            // The page objects are the StepViews themselves, so comparing the view with the object
            // is enough.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final StepView step = new StepView(getActivity());

            ManipulationParser parser = new ManipulationParser();
            ManipulationStep manipulationStep = parser.parseHtml(mSteps.get(position).getHtml());

            step.bindData(manipulationStep);
            step.setStepTitle(mAction.getTitle());

            StepView.StepPositions stepPosition;
            // Example with 3 steps: position 0 is START, 1 is MIDDLE and 2 is END. Since the first
            // branch is tested first, position 0 is START even when it is also the last position.
            if (position == 0) {
                stepPosition = StepView.StepPositions.START;
            } else if (position + 1 == mSteps.size()) {
                stepPosition = StepView.StepPositions.END;
            } else {
                stepPosition = StepView.StepPositions.MIDDLE;
            }

            // The label is 1-based: position 1 of 3 steps gives "Etape 2/3".
            step.showEtape("Etape " + String.valueOf(position + 1) + "/" + String.valueOf(mSteps.size()), stepPosition);

            // Only the last page carries the yes/no buttons, so the user answers after going
            // through every step.
            if(position + 1 == getCount()){
                step.initYesNoButton(new OnYesNoClickListener());
            }

            // The view is added to the container before being returned so the pager can display it
            // and later remove it in destroyItem.
            container.addView(step);

            return step;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }
    }

    //============================================================
    // 4 - EVENTBUS
    //============================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String event) {
        // The event string is used as a format pattern, and its placeholder receives the fixed
        // asset base address to build the image address. Any String posted on the bus while
        // resumed reaches this handler.
        final String actionImgZoomPath = String.format(event, "https://static-assets.example");

        ((RelativeLayout) getView().findViewById(R.id.rl_img_action_zoom)).setVisibility(View.VISIBLE);
        // The overlay is made visible before the load starts and stays visible until the close
        // button hides it.
        final TouchImageView imageZoom = getView().findViewById(R.id.img_action_zoom);
        final ImageButton btn_Close = getView().findViewById(R.id.bt_close_img_action_zoom);

        // charger image
        if(context != null) {
            // Returning false from both callbacks leaves Glide's normal handling in place. A
            // failed load also shows the connection alert on the activity.
            Glide.with(context).load(actionImgZoomPath).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    UtilsMethod.displayAlertConnection((FragmentActivity) context);
                    return false;
                }

                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                    return false;
                }
            }).into(imageZoom);
        }
        // Closing only hides the overlay container; the loaded image stays in the view.
        btn_Close.setOnClickListener(pV -> closeZoomImage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ECMEvents.OnStepShouldSlide event) {
        // Moves one page right or left from the current page, with animation.
        final int currentStepPosition = mStepsPager.getCurrentItem();

        final int nextStepPos = event.mShouldSlideRight ? currentStepPosition + 1 : currentStepPosition - 1;
        mStepsPager.setCurrentItem(nextStepPos, true);
    }

    //============================================================
    // 5 - UTILS
    //============================================================
    void closeZoomImage() {
        ((RelativeLayout) getView().findViewById(R.id.rl_img_action_zoom)).setVisibility(View.GONE);
    }
}
