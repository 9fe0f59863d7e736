/*
 * Builds the About view by inflating its layout and giving each label a Roboto typeface.
 * onCreateView only calls the framework's version, then delegates to the public init, which can
 * also be called directly with any inflater and container. The class extends the platform
 * android.app.Fragment, not the androidx one.
 */
package fr.allano.ecm.android.ecm.modules.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return init(inflater, container);
    }

    public View init(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_about, container, false);

        ((TextView) v.findViewById(R.id.mDjangoCellTitlePlusApp)).setTypeface(Roboto.getLight());
        ((TextView) v.findViewById(R.id.mDjangoCellTitleSite)).setTypeface(Roboto.getLight());
        ((TextView) v.findViewById(R.id.mDjangoCellTitleLegal)).setTypeface(Roboto.getLight());
        ((TextView) v.findViewById(R.id.mAboutECM)).setTypeface(Roboto.getRegularLight());
        ((TextView) v.findViewById(R.id.mAboutBytel)).setTypeface(Roboto.getLight());
        ((TextView) v.findViewById(R.id.mHeadApropos)).setTypeface(Roboto.getMedium());
        ((TextView) v.findViewById(R.id.mAboutDroits)).setTypeface(Roboto.getMedium());
        ((TextView) v.findViewById(R.id.mAboutVersion)).setTypeface(Roboto.getMedium());
        ((TextView) v.findViewById(R.id.mHeadVisite)).setTypeface(Roboto.getMedium());

        return v;
    }
}
