/*
 * Binds DetectBoxFragment to the fragment_diag_detect_box layout. It inflates the view, fills the
 * base class's view fields through an OnViewChangedNotifier once the view exists, wires the detect
 * button to detectBox and then calls afterViews. When the view is destroyed it clears every one of
 * those fields, which is why the base class checks them for null.
 */
package fr.allano.ecm.android.assistance.modules.detect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.allano.ecm.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetectBoxFragment_ extends DetectBoxFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this instance's notifier in place while init_ registers the listener, then restores
        // the previous one. Reversing this order would register with the wrong notifier, and
        // onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups made then leave the
        // fields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it supplies one, otherwise inflates the layout
        // without attaching it, since the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_diag_detect_box, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed; the base class's null checks rely
        // on this.
        contentView_ = null;
        mBoxOthersTitle = null;
        mBoxDetectSubtitle = null;
        mBoxSelectedImage = null;
        mLoader = null;
        mBoxNextText = null;
        mBoxGuideInstallation = null;
        mDetectLayout = null;
        mBoxDetectButton = null;
        mBoxDetectTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, so the notifier can call onViewChanged to bind the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is null if its id is not in the layout.
        mBoxOthersTitle = ((TextView) hasViews.internalFindViewById(R.id.boxOthersTitle));
        mBoxDetectSubtitle = ((TextView) hasViews.internalFindViewById(R.id.boxDetectSubtitle));
        mBoxSelectedImage = ((ImageView) hasViews.internalFindViewById(R.id.boxSelectedImage));
        mLoader = ((ProgressBar) hasViews.internalFindViewById(R.id.boxProgressBar));
        mBoxNextText = ((TextView) hasViews.internalFindViewById(R.id.boxNextText));
        mBoxGuideInstallation = ((TextView) hasViews.internalFindViewById(R.id.boxGuideInstallation));
        mDetectLayout = hasViews.internalFindViewById(R.id.boxDetectLayout);
        mBoxDetectButton = ((Button) hasViews.internalFindViewById(R.id.boxDetectButton));
        mBoxDetectTitle = ((TextView) hasViews.internalFindViewById(R.id.boxDetectTitle));
        {
            View view = hasViews.internalFindViewById(R.id.boxDetectButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DetectBoxFragment_.this.detectBox();
                    }

                }
                );
            }
        }
        // Runs last, so initBoxView sees fields that are already bound.
        afterViews();
    }

}
