/*
 * Subclass of VoipFragment that keeps the inflated root view, binds mVoipText from it and then
 * runs afterViews. onCreate registers the fragment with its own notifier, and onViewCreated fires
 * that notifier. The binding and afterViews therefore run again each time the view is recreated.
 * onDestroyView drops the root view and the bound field. FragmentBuilder_ creates this subclass
 * with the collected arguments.
 */
package fr.allano.ecm.android.ivr.modules.sendmsisdn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ivr.widget.PhoneTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoipFragment_
    extends VoipFragment
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
            // Clearing the field keeps a destroyed view from being used until the next
            // onViewCreated binds a new one.
            this.mVoipText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated means mVoipText is bound and afterViews runs
        // once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VoipFragment_.FragmentBuilder_ builder() {
        return new VoipFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mVoipText must be set before afterViews, which calls setPhoneListener and setText on it.
        mVoipText = ((PhoneTextView) hasViews.internalFindViewById(R.id.mVoipText));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VoipFragment_.FragmentBuilder_, VoipFragment> {


        @Override
        public VoipFragment build() {
            // Building the subclass rather than VoipFragment is what makes the view binding and
            // afterViews happen.
            VoipFragment_ fragment_ = new VoipFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
