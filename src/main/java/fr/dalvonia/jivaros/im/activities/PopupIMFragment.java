/*
 * Shows a dialog that the user cannot cancel, only when JPrefs' isFromBull flag is set and a
 * stored "seen" counter is still below the calling screen's limit. Each showing increments that
 * counter, and the image and the button both close the dialog.
 */
package fr.dalvonia.jivaros.im.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.utils.JPrefs;

public class PopupIMFragment extends DialogFragment {


    private ImageView mImgClose;
    private Button mBtnClose;

    /**
     * Called from an activity's onCreate, as JChatMainActivity does; it checks the conditions and
     * then shows the popup.
     */
    public static void showPopupIfNeed(AppCompatActivity activity) {
        if (isOkToShow(activity))
            show(activity);
    }

    private static boolean isOkToShow(AppCompatActivity activity) {
        if (activity != null && JPrefs.getInstance(activity).isFromBull()) {
            String className = activity.getClass().getSimpleName();
            int number = JPrefs.getInstance(activity).getNumberOfSeen();
            // Chooses by the caller's simple class name: the main screen shows while the count is
            // 0, 1 or 2, and the chat screen only at 0. Since both share one counter, a first
            // showing on the main screen blocks the chat-screen case.
            switch (className){
                case "JChatMainActivity":
                    return number < 3;

                case "JChatChatActivity":
                    return number == 0;

                default:
                    return false;
            }
        }
        return false;
    }

    private static void show(AppCompatActivity activity) {
        if (activity == null)
            return;
        // The counter is raised when the popup is requested, before the user sees or closes it.
        JPrefs.getInstance(activity).incrementNumberOfSeen();
        new PopupIMFragment().show(activity.getSupportFragmentManager(), PopupIMFragment.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature is requested before any content is set, as requestFeature needs.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close the dialog; only the two close controls do.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_im, container, false);
        mImgClose = view.findViewById(R.id.img_close);
        mBtnClose = view.findViewById(R.id.btn_close);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here because the views from onCreateView exist by this point.
        mImgClose.setOnClickListener((view) -> dismiss());
        mBtnClose.setOnClickListener((view)-> dismiss());
    }
}
