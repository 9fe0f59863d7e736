/*
 * Builds on the autodiagnostic screen by adding AndroidAnnotations view notification and a typed
 * intent builder for launching it. Creation installs the class's own notifier around
 * initialization and then sets the screen layout. Every setContentView variant tells that notifier
 * the views changed, so listeners can look them up through internalFindViewById.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fr.allano.ecm.android.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutodiagActivity_ extends AutodiagActivity implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class's notifier is current only during init_ and the parent's onCreate, and then
        // the previous one is restored; init_ is empty here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, and the override below triggers the
        // view-changed notification.
        setContentView(R.layout.activity_ivr_autodiag);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static AutodiagActivity_.IntentBuilder_ intent(Context context) {
        return new AutodiagActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AutodiagActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AutodiagActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the request code reaches onActivityResult; any other
            // context just starts the screen and the code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
