/*
 * EditText with an extra error drawable state. setError stores a flag and refreshes drawable
 * state, and onCreateDrawableState appends state_error while the flag is set, so state-list
 * backgrounds can style the error look.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import fr.allano.ecm.android.R;

public class InputText extends EditText {

    LayoutInflater inflater = null;
    private static final int[] STATE_ERROR = {R.attr.state_error};
    private boolean mIsError = false;

    public InputText(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that merging STATE_ERROR fits into the returned array.
        final int[] stateSet = super.onCreateDrawableState(extraSpace + 1);
        if (mIsError) {
            mergeDrawableStates(stateSet, STATE_ERROR);
        }
        return stateSet;
    }

    public void setError(boolean error) {
        mIsError = error;
        refreshDrawableState();
    }
}
