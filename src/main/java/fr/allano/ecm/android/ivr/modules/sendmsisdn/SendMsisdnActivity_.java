/*
 * Subclass of SendMsisdnActivity that fills the parent's fields from intent extras and from view
 * lookups, and offers a builder that starts it. During onCreate it swaps in its own notifier,
 * registers itself and reads the extras, all before the parent's onCreate runs. It then restores
 * the previous notifier and sets the layout. Each setContentView variant fires the notifier
 * afterwards, which calls onViewChanged to bind the views and then initView. IntentBuilder_ writes
 * extras under keys that injectExtras_ reads back, so a key renamed on one side must be renamed on
 * the other.
 */
package fr.allano.ecm.android.ivr.modules.sendmsisdn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.widget.PhoneTextView;
import fr.allano.ecm.android.ivr.widget.WarningMessage;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendMsisdnActivity_
    extends SendMsisdnActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; a listener registered while it is the current notifier is called from
     * notifyViewChanged on this object only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration inside init_
        // is attached to onViewChangedNotifier_ and not to a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees mVocal,
        // entryPoint and the other fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations made elsewhere from being
        // attached to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which triggers view binding and
        // initView after the parent's onCreate has finished.
        setContentView(R.layout.activity_ivr_msisdn);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T is not caught here and only shows up as a ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds all fields to the new view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null, and initView runs only
        // after all nine fields have been assigned.
        mMsisdnText = ((PhoneTextView) hasViews.internalFindViewById(R.id.mMsisdnText));
        mVoipLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mVoipLayout));
        btnText = ((TextView) hasViews.internalFindViewById(R.id.ivr_button_validate2_text));
        textFixeAttente = ((TextView) hasViews.internalFindViewById(R.id.texteAttente));
        textePourAppel = ((TextView) hasViews.internalFindViewById(R.id.textePourAppel));
        mButtonHolder = hasViews.internalFindViewById(R.id.ivr_button_validate2);
        waitIndicator = ((ProgressBar) hasViews.internalFindViewById(R.id.ivr_progress_validate));
        mWaitContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.wait_container));
        mWarningMessage = ((WarningMessage) hasViews.internalFindViewById(R.id.mWarningMessage));
        initView();
    }

    private void injectExtras_() {
        // Only keys that are present are applied, so an absent key leaves its field at its
        // previous value rather than resetting it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("VOCAL")) {
                // The value is read as a Serializable and cast, so the field stays null if the
                // extra was stored as a null Boolean.
                mVocal = ((Boolean) extras_.getSerializable("VOCAL"));
            }
            if (extras_.containsKey("EXTRA_ENTRY_POINT")) {
                entryPoint = extras_.getString("EXTRA_ENTRY_POINT");
            }
            if (extras_.containsKey("EXTRA_TAG")) {
                baseTag = extras_.getString("EXTRA_TAG");
            }
            if (extras_.containsKey("EXTRA_IVR_TYPE")) {
                mIvrTypeString = extras_.getString("EXTRA_IVR_TYPE");
            }
            if (extras_.containsKey("EXTRA_IVR_IS_TECHNICAL")) {
                mIvrIsTechnical = extras_.getBoolean("EXTRA_IVR_IS_TECHNICAL");
            }
            if (extras_.containsKey("EXTRA_IS_FROM_AUTODIAG")) {
                mIsFromAutodiag = extras_.getBoolean("EXTRA_IS_FROM_AUTODIAG");
            }
            if (extras_.containsKey("CODE_FIN_AUTODIAG")) {
                mCodeFinAutodiag = extras_.getString("CODE_FIN_AUTODIAG");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras; keys missing from the new intent keep the
        // values taken from the old one.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendMsisdnActivity_ .IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SendMsisdnActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result is delivered only when the context is an Activity; from any other context
            // the intent is started plainly and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra and returns the builder so calls can be chained.
         */
        public SendMsisdnActivity_ .IntentBuilder_ mVocal(Boolean mvocal) {
            return super.extra("VOCAL", mvocal);
        }

        public SendMsisdnActivity_ .IntentBuilder_ entryPoint(String entryPoint) {
            return super.extra("EXTRA_ENTRY_POINT", entryPoint);
        }

        public SendMsisdnActivity_ .IntentBuilder_ mIvrTypeString(String mIvrTypeString) {
            return super.extra("EXTRA_IVR_TYPE", mIvrTypeString);
        }

        public SendMsisdnActivity_ .IntentBuilder_ mIvrIsTechnical(boolean mIvrIsTechnical) {
            return super.extra("EXTRA_IVR_IS_TECHNICAL", mIvrIsTechnical);
        }

        public SendMsisdnActivity_ .IntentBuilder_ mIsFromAutodiag(boolean mIsFromAutodiag) {
            return super.extra("EXTRA_IS_FROM_AUTODIAG", mIsFromAutodiag);
        }

        public SendMsisdnActivity_ .IntentBuilder_ mCodeFinAutodiag(String mCodeFinAutodiag) {
            return super.extra("CODE_FIN_AUTODIAG", mCodeFinAutodiag);
        }

    }

}
