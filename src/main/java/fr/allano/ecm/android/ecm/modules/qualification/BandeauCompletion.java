/*
 * Completion banner that inflates a title, a message and a seek bar into itself. It exposes them
 * as public fields so callers can fill them in, and the seek bar only displays progress.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.allano.ecm.android.R;

public class BandeauCompletion extends RelativeLayout {

    public TextView mTxtTitle, mTxtDescription;
    public SeekBar mSeekBar;
    public Context mContext;
    private LayoutInflater mInflater;

    public BandeauCompletion(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        init();
    }

    /**
     * Runs once from the constructor. Calling it again would inflate and attach a second copy of
     * the layout.
     */
    public void init() {
        View view = mInflater.inflate(R.layout.bandeau_completion, this, true);
        mTxtTitle = view.findViewById(R.id.txtTitle);
        mTxtDescription = view.findViewById(R.id.txtMessage);
        mSeekBar = view.findViewById(R.id.seekBar);
        // Not focusable, so keyboard or D-pad navigation cannot move the bar either.
        mSeekBar.setFocusable(false);
        // The seek bar is display-only: swallow every touch
        mSeekBar.setOnTouchListener((v, event) -> true);
    }

}
