/*
 * Shows a dialog with a two-page swipeable view of front and back box images, a title and yes/no
 * buttons, and reports the answer through SlideShowBoxInterface. newInstance stores five resource
 * ids in the arguments bundle, and onCreate reads them back into fields. onCreateView inflates the
 * layout and looks up the views. onViewCreated then builds the pager adapter on the child fragment
 * manager, wires the listeners and sets the texts. While pages scroll, two dot views are toggled
 * to show which image is shown. The callback is a plain field set through setSlideShowInterface;
 * it is not kept in the bundle.
 */
package fr.allano.ecm.android.assistance.modules.detect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.interfaces.SlideShowBoxInterface;
import fr.allano.ecm.android.assistance.widget.WrapContentHeightViewPager;

public class BoxSlideShowDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener{

    private ViewPager mViewPager;
    private View mLeftPoint;
    private View mRightPoint;
    private TextView mTitleView;
    private Button mOkButton;
    private Button mCancelButton;
    /**
     * Index 0 holds the front image, index 1 the back one; the pager's page count is this array's
     * length, so two.
     */
    private int[] mArrayIdImageBbox = new int[2];
    private int mTitleId;
    private int mOkTextId;
    private int mCancelTextId;

    /**
     * While null, both buttons do nothing when tapped.
     */
    SlideShowBoxInterface mSlideShowInterface;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments go through newInstance instead.
     */
    public BoxSlideShowDialogFragment(){}

    /**
     * All five parameters are resource ids (two drawables, then three strings), stored under keys
     * read back in onCreate.
     */
    public static final BoxSlideShowDialogFragment newInstance(int frontImgId, int backImgId, int titleId, int okBtnTextId, int cancelBtnTextId) {
        BoxSlideShowDialogFragment dialogFragment = new BoxSlideShowDialogFragment();

        Bundle args = new Bundle();
        args.putInt("extra_front_id", frontImgId);
        args.putInt("extra_back_id", backImgId);
        args.putInt("extra_title_id", titleId);
        args.putInt("extra_ok_id", okBtnTextId);
        args.putInt("extra_cancel_id", cancelBtnTextId);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id stays 0.
        if (getArguments() != null) {
            mArrayIdImageBbox[0] = getArguments().getInt("extra_front_id");
            mArrayIdImageBbox[1] = getArguments().getInt("extra_back_id");
            mTitleId =  getArguments().getInt("extra_title_id");
            mOkTextId =  getArguments().getInt("extra_ok_id");
            mCancelTextId =  getArguments().getInt("extra_cancel_id");
        }
        // Removes the dialog window's own title bar, since the layout carries its own title view;
        // theme 0 keeps the default theme for that style.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_diag_bbox_zoom, container, false);
        findElements(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        initPager(getChildFragmentManager());
        setUpListener();

        // Texts are set only after the views exist; each id must name a string resource.
        this.mTitleView.setText(mTitleId);
        this.mOkButton.setText(mOkTextId);
        this.mCancelButton.setText(mCancelTextId);
    }

    public void setSlideShowInterface(SlideShowBoxInterface pActivity){
        mSlideShowInterface = pActivity;
    }

    private void initPager(FragmentManager pFragManager){
        BboxImagesFragmentAdapter pagerAdapter = new BboxImagesFragmentAdapter(pFragManager, mArrayIdImageBbox);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        pagerAdapter.notifyDataSetChanged();
    }

    private void findElements(View pView){
        // The cast requires the layout's pager view to be a WrapContentHeightViewPager.
        mViewPager = (WrapContentHeightViewPager) pView.findViewById(R.id.boxSlideShowViewPager);
        mLeftPoint = pView.findViewById(R.id.assistance_box_slideshow_left_point);
        mRightPoint = pView.findViewById(R.id.assistance_box_slideshow_right_point);
        mTitleView = pView.findViewById(R.id.assistance_box_slideshow_select_title);
        mOkButton = pView.findViewById(R.id.boxSlideShowBtselectYes);
        mCancelButton = pView.findViewById(R.id.boxSlideShowBtselectNo);
    }

    private void setUpListener(){
        // The listeners only forward the choice; the fragment does not dismiss itself here.
        mCancelButton.setOnClickListener(
                v -> {if (mSlideShowInterface != null){
                        mSlideShowInterface.onTouchIsNOTTheBox();
                    }
                });
        mOkButton.setOnClickListener(
                v -> {if (mSlideShowInterface != null){
                        mSlideShowInterface.onTouchIsTheBox();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        EcmLog.v(getClass(), "onPageScrolled : %d %d %d", position, positionOffset, positionOffsetPixels);

        // position is the page at the left edge of the view. While swiping from page 0 toward page
        // 1, position stays 0, so the left dot stays selected. It switches to 1 only once page 1
        // fully settles, so the right dot lights up then.
        if(position == 1) {
            mRightPoint.setBackgroundResource(R.drawable.assistance_circle_indicator_select);
            mLeftPoint.setBackgroundResource(R.drawable.assistance_circle_indicator_unselect);
        } else {
            mLeftPoint.setBackgroundResource(R.drawable.assistance_circle_indicator_select);
            mRightPoint.setBackgroundResource(R.drawable.assistance_circle_indicator_unselect);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs; the dots are handled in onPageScrolled.
        EcmLog.v(getClass(), "onPageSelected %d", position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        EcmLog.v(getClass(), "onPageScrollStateChanged %d", state);
    }

    /**
     * Builds one page fragment per image id.
     */
    public class BboxImagesFragmentAdapter extends FragmentStatePagerAdapter {
        private final int[] mArrayIdImageBbox;

        public BboxImagesFragmentAdapter(FragmentManager fm, int[] pArrayIdImageBbox) {
            super(fm);
            mArrayIdImageBbox = pArrayIdImageBbox;
            EcmLog.v(getClass(), "MyAdapter init");
        }

        @Override
        public int getCount() {
            return mArrayIdImageBbox.length;
        }

        @Override
        public Fragment getItem(int pPos) {
            // Creates a fresh page fragment each time; the state adapter may destroy and recreate
            // pages as the user swipes.
            return BboxPagerFragment.newInstance(mArrayIdImageBbox[pPos]);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
