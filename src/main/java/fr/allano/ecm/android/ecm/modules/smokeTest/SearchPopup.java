/*
 * A dialog fragment used in two modes, vote and confirmation, chosen by a type string stored in
 * its arguments. onCreate reads the type and resolves the host activity as Callback. onCreateView
 * binds the views and initViews fills them for the mode, and onStart then sizes the window. Every
 * tap first dismisses the dialog and then, if the host implements Callback, forwards a close, ok
 * or not-ok event. Neither back nor an outside touch can cancel it.
 */
package fr.allano.ecm.android.ecm.modules.smokeTest;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

public class SearchPopup extends DialogFragment implements View.OnClickListener {

    /**
     * Mode values stored under the "TYPE_POPUP" argument key and compared in initViews.
     */
    public static final String VOTE_POPUP = "VOTE_POPUP";
    public static final String CONFIRM_POPUP = "CONFIRMATION_POPUP";

    /**
     * Implemented by the hosting activity, which onCreate obtains by casting getActivity.
     */
    public interface Callback {
        void onClose();
        void onVoteOk();
        void onVoteNotOk();
    }
    private Callback mCallback;
    private ImageView mImage;
    private ImageView mImgClose;
    private ImageView mImgVoteOK;
    private ImageView mImgVoteNotOK;
    private TextView mTxvTitle;
    private TextView mTxvDescription;
    private TextView mTxvVoteOK;
    private TextView mTxvVoteNotOK;
    private String mType;

    /**
     * Tags the fragment with the class's simple name in the activity's support fragment manager.
     */
    public static void show(@NonNull AppCompatActivity activity, @NonNull String type) {
        SearchPopup dialogFragment = SearchPopup.newInstance(type);
        dialogFragment.show(activity.getSupportFragmentManager(), SearchPopup.class.getSimpleName());
    }

    @NonNull
    public static SearchPopup newInstance(@NonNull String type) {
        final SearchPopup magasinPopup = new SearchPopup();
        final Bundle args = new Bundle();
        args.putString("TYPE_POPUP", type);
        magasinPopup.setArguments(args);

        return magasinPopup;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before the fragment sets the dialog's content, so the dialog has no
        // title bar above the custom layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Without this, back or a tap outside would close the popup without any Callback method
        // being called.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Use screen dimension as base
        setWindowSize(this, 0.9, 1);
    }

    /**
     * Width is the display width times widthRatio, truncated to int; for example, 1080 px × 0.9
     * gives 972. The height is always wrap content, and the window is centred.
     */
    public static void setWindowSize(DialogFragment dialogFragment, double widthRatio, double heightRatio) {
        Window window = dialogFragment.getDialog().getWindow();
        Point size = new Point();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Set the width of the dialog proportional to widthRatio of the screen width
            int width = (int) (size.x * widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type of popup to display
        mType = getArguments().getString("TYPE_POPUP", VOTE_POPUP);
        try {
            // If the activity does not implement Callback, the cast fails and mCallback stays
            // null, so taps then only dismiss the popup.
            mCallback = (Callback) getActivity();
        } catch (Exception e) {
            mCallback = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached; the DialogFragment
        // attaches the view itself.
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        mImgClose = (ImageView) rootView.findViewById(R.id.close);
        mImage = (ImageView) rootView.findViewById(R.id.image);
        mImgVoteOK = (ImageView) rootView.findViewById(R.id.ok_img);
        mImgVoteNotOK = (ImageView) rootView.findViewById(R.id.not_ok_img);
        mTxvTitle = (TextView) rootView.findViewById(R.id.title);
        mTxvDescription = (TextView) rootView.findViewById(R.id.description);
        mTxvVoteOK = (TextView) rootView.findViewById(R.id.ok_txt);
        mTxvVoteNotOK = (TextView) rootView.findViewById(R.id.not_ok_txt);

        // Depends on mType, which onCreate has already set, and on the view fields assigned just
        // above.
        initViews();
        return rootView;
    }

    private void initViews() {

        // A type matching neither case leaves the layout's default content, but the click
        // listeners are still set below.
        switch (mType) {
            case VOTE_POPUP:
                mImage.setImageResource(R.drawable.img_construction);
                mTxvTitle.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_vote_title"));
                mTxvDescription.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_vote_description"));
                mTxvVoteOK.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_vote_ok"));
                mTxvVoteNotOK.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_vote_ko"));
                mImgVoteOK.setVisibility(View.VISIBLE);
                mImgVoteNotOK.setVisibility(View.VISIBLE);
                mTxvVoteOK.setVisibility(View.VISIBLE);
                mTxvVoteNotOK.setVisibility(View.VISIBLE);
                break;
            case CONFIRM_POPUP:
                mImage.setImageResource(R.drawable.img_merci);
                mTxvTitle.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_confirmation_title"));
                mTxvDescription.setText(WordingSearch.getInstance().getWordingValue("popup_smoke_test_vote_description"));
                mTxvVoteOK.setText(null);
                mTxvVoteNotOK.setText(null);
                // The vote controls are made invisible rather than gone, so they keep their space
                // and the dialog's layout stays the same as in vote mode.
                mImgVoteOK.setVisibility(View.INVISIBLE);
                mImgVoteNotOK.setVisibility(View.INVISIBLE);
                mTxvVoteOK.setVisibility(View.INVISIBLE);
                mTxvVoteNotOK.setVisibility(View.INVISIBLE);
                break;
        }

        // One listener serves all five views; onClick tells them apart by view id.
        mImgClose.setOnClickListener(this);
        mImgVoteOK.setOnClickListener(this);
        mImgVoteNotOK.setOnClickListener(this);
        mTxvVoteOK.setOnClickListener(this);
        mTxvVoteNotOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the callback, so the popup closes even without a host callback.
        // After a vote, the activity then opens the confirmation popup as a new fragment.
        dismiss();
        if(mCallback==null)
            return;
        // The image and the text of each vote option map to the same callback, so tapping either
        // one has the same effect.
        switch (view.getId()) {
            case R.id.close:
                mCallback.onClose();
                break;
            case R.id.ok_img:
            case R.id.ok_txt:
                mCallback.onVoteOk();
                break;
            case R.id.not_ok_img:
            case R.id.not_ok_txt:
                mCallback.onVoteNotOk();
                break;
            default:
                break;
        }
    }

}
