/*
 * Shows one tutorial page with an image, a title and a subtitle, all passed through the arguments
 * bundle so they survive the fragment being recreated. onCreateView looks up the views, onStart
 * fills them from the arguments and sets the typefaces, and onResume plays an animation on both
 * texts. The public animate method also reads the text views, so it must not be called before
 * onCreateView has run.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class TutoContentFragment extends Fragment {

    ImageView img;

    TextView tvTitle;

    TextView tvSubTitle;

    /**
     * The keys written here must match the ones read in onStart.
     */
    public static TutoContentFragment newInstance(int imgRes, String title, String subTitle) {
        
        Bundle args = new Bundle();

        args.putInt("imgRes", imgRes);
        args.putString("title", title);
        args.putString("subTitle", subTitle);

        TutoContentFragment fragment = new TutoContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void animate() {
        
        // With no activity, the animation cannot be loaded, so nothing is played.
        if (getActivity() != null) {
        
            Animation zoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_tuto_accueil);

            // A single Animation instance drives both text views, so they run in step.
            tvTitle.startAnimation(zoomOut);
            tvSubTitle.startAnimation(zoomOut);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        View v = inflater.inflate(R.layout.fragment_tuto_content,container,false);

        img = v.findViewById(R.id.img);

        tvTitle = v.findViewById(R.id.tv_title);
        tvSubTitle = v.findViewById(R.id.tv_subTitle);

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();

        animate();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Calling getArguments assumes the fragment was built through newInstance; without
        // arguments this line fails.
        img.setImageResource(getArguments().getInt("imgRes"));

        tvTitle.setText(getArguments().getString("title"));
        tvSubTitle.setText(getArguments().getString("subTitle"));

        tvTitle.setTypeface(BouyguesReadFont.getRegular());
        tvSubTitle.setTypeface(BouyguesReadFont.getBold());


    }

}
