package fr.allano.ecm.android.assistance.modules.detect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One page of the box slide show: the picture of the box whose drawable id it is given.
 */
public class BboxPagerFragment extends Fragment {

    private static final String KEY_IMAGE_ID = "extra_image_id";

    public static BboxPagerFragment newInstance(int imageId) {
        BboxPagerFragment fragment = new BboxPagerFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_IMAGE_ID, imageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        image.setImageResource(requireArguments().getInt(KEY_IMAGE_ID));
        return image;
    }
}
