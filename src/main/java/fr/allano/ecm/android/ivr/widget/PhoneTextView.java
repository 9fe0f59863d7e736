/*
 * A vertical compound view that inflates a phone-number field with an error line under it, checks
 * the number once exactly ten characters are typed, and reports the result to a listener. Styled
 * attributes give the hint and an integer phone type that selects the pattern used by checkNumber.
 * The text watcher drives every change: it sets the trailing icon, mNumberCheckGood and the error
 * line, which is shown or hidden with a height animation, then calls numberIsGood or
 * numberIsNotCorrect. setPhoneListener needs to be called before any text changes, because the
 * not-correct path calls the listener without checking it.
 */
package fr.allano.ecm.android.ivr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

/**
 * Phone Text View
 */
public class PhoneTextView extends LinearLayout {

    /**
     * The ordinal is the integer kept in mPhoneType: 0 selects MSISDN and 1 selects VOIP, because
     * checkNumber indexes values() with it.
     */
    public enum PhoneType {
        MSISDN,
        VOIP
    }

    private PhoneTextViewListener mListener;
    private CharSequence mHint;
    private TextView mErrorText;
    private EditText mPhoneText;
    /**
     * Must be 0 or 1 to index PhoneType.values(). It stays 0 (MSISDN) when the attribute is absent
     * and setPhoneType is not called.
     */
    private int mPhoneType;
    /**
     * True only after a ten-character text matched the current pattern. It is cleared whenever the
     * length is not ten.
     */
    private boolean mNumberCheckGood = false;

    /**
     * Listener
     */
    public interface PhoneTextViewListener {
        /**
         * Gets the view id and the full ten-character number; numberIsNotCorrect gets the id and
         * the current length, e.g. 4 while typing or 10 when the pattern fails.
         */
        void numberIsGood(int id, String number);

        void numberIsNotCorrect(int id, int length);
    }

    /**
     * Constructor
     */
    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Retrieve params (attribute index 0: hint, 1: phone type)
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhoneTextView);
        if (typedArray != null) {
            // Only attributes actually set in XML are iterated, and getIndex gives their styleable
            // index, so a missing hint leaves mHint null.
            for (int i = 0; i < typedArray.length(); i++) {
                int index = typedArray.getIndex(i);
                switch (index) {
                    case 1:
                        mPhoneType = typedArray.getInt(index, 0);
                        break;
                    case 0:
                        mHint = typedArray.getText(index);
                        break;
                }
            }
            // The values are copied into fields first, so the array can go back to the pool.
            typedArray.recycle();
        }

        // Runs after the attributes are read, so mHint is available for setHint at the end of
        // build.
        build();
    }

    /**
     * Build
     */
    private void build() {
        // Vertical orientation
        setOrientation(LinearLayout.VERTICAL);

        // Get views
        inflate(getContext(), R.layout.view_phone, this);
        // The inflated layout must contain both ids, since every later method uses these views
        // without checks.
        mErrorText = findViewById(R.id.ivr_msisdn_error_text);
        mPhoneText = findViewById(R.id.saisieMsisdn);

        // Phone listener
        mPhoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strMsisdn = editable.toString();
                // Only an exact length of ten is checked: "061234567" (9 chars) takes the else
                // branch, and "0612345678" goes to checkNumber.
                if (strMsisdn.length() == 10) {
                    // checkNumber also stores its result in mNumberCheckGood as a side effect.
                    if (checkNumber(strMsisdn)) {
                        makeButtonLabelCall(true);
                        validateNumber(strMsisdn);
                        // Clears the error text and runs a collapse of the error line.
                        setError(null);
                    } else {
                        makeButtonLabelCall(false);
                        // The message is looked up by key from the shared wording store, then
                        // shown and expanded under the field.
                        setError(WordingSearch.getInstance().getWordingValue("ivr_error_phone_number"));
                        // Inform listener that the number is not OK
                        mListener.numberIsNotCorrect(getId(), strMsisdn.length());
                    }
                }
                else {
                    // Any other length, including empty, clears the flag and removes the icon. The
                    // error line is left as it is, so an earlier message stays visible while the
                    // user edits.
                    mNumberCheckGood = false;
                    resetButtonLabelCall();
                    // Inform listener that the number is not OK
                    mListener.numberIsNotCorrect(getId(), strMsisdn.length());
                }
            }
        });

        // Set hint
        mPhoneText.setHint(mHint);
    }

    /**
     * Check the phone number
     */
    private Boolean checkNumber(String strMsisdn) {
        // Get the type
        PhoneType phoneType = PhoneType.values()[mPhoneType];

        // Check number
        switch (phoneType) {
            case MSISDN:
                // MSISDN ?
                mNumberCheckGood = strMsisdn.matches("^((06)|(07))[0-9]{8}$");
                break;
            case VOIP:
                // VOIP ?
                mNumberCheckGood = strMsisdn.matches("^0([1-5]|9)[0-9]{8}$");
                break;
        }
        // Returns the field it just set. A phone type outside both cases would return the previous
        // value.
        return mNumberCheckGood;
    }

    /**
     * Make the 'call' button label
     */
    private void makeButtonLabelCall(boolean isNumberOk) {
        if (isNumberOk) { // Number is OK
            // Only the end drawable is set, and the zero ids clear the other three sides.
            mPhoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0);
        }
        else { // Number is KO
            mPhoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_locked, 0);
        }
    }

    /**
     * Reset the button label
     */
    private void resetButtonLabelCall() {
        // All ids are zero, so the icon disappears when the length leaves ten.
        mPhoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


    /**
     * Validate the number
     */
    private void validateNumber(String strMsisdn) {
        // The error line is collapsed before the listener hears that the number is good.
        collapse(mErrorText);
        // Inform listener that the number is OK
        if (mListener != null) {
            mListener.numberIsGood(getId(), strMsisdn);
        }
    }

    /**
     * Expand with translation
     */
    private void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is in pixels. With density 3.0, 150 px gives a 50 ms duration below, matching
        // about 1 dp per millisecond.
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to zero before the view becomes visible, so the first frame does not show
        // it at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation interpolatedTransformation) {
                // Grows linearly, e.g. a target of 120 px at t=0.5 gives 60 px. The last frame
                // switches to WRAP_CONTENT so later text changes can resize the line.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Animation duration : 1dp/ms
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Collapse with translation
     */
    private void collapse(final View v) {
        // Uses the last measured height. A view that was never laid out gives 0, and so a
        // zero-length animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation interpolatedTransformation) {
                // The last frame hides the view with GONE rather than height 0. Before that the
                // height shrinks linearly, e.g. 90 px at t=0.5 gives 45 px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Animation duration : 1dp/ms
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Request focus
     */
    public void setFocus() {
        mPhoneText.requestFocus();
    }

    /**
     * Get current text
     */
    public String getText() {
        return mPhoneText.getText().toString();
    }

    /**
     * Set current text
     */
    public void setText(String strMsisdn){
        // Setting text fires the watcher, so validation, the icon and the listener callbacks run
        // here too.
        mPhoneText.setText(strMsisdn);
        // The cursor is moved to the end so that typing continues after the inserted number.
        int lengthText = mPhoneText.length();
        // Move the cursor to the end of text
        mPhoneText.setSelection(lengthText);
    }

    /**
     * Set an error
     *
     * @param message : the error message
     */
    public void setError(String message) {
        // If there is an error
        if (message != null && message.length() != 0) {
            // A non-empty message expands the line. Null or "" takes the clearing branch below.
            mErrorText.setText(message);
            expand(mErrorText);
        }
        // Clear the error
        else {
            mErrorText.setText("");
            collapse(mErrorText);
        }
    }

    /**
     * Set listener
     *
     * @param listener : PhoneTextViewListener
     */
    public void setPhoneListener(PhoneTextViewListener listener) {
        mListener = listener;
    }

    /**
     * Set the phone type
     *
     * @param type : PhoneType
     */
    public void setPhoneType(int type) {
        // Takes effect at the next text change. The current text is not checked again.
        mPhoneType = type;
    }

    /**
     * Accessor mNumberCheckGood
     *
     * @return mNumberCheckGood
     */
    public boolean isNumberCheckGood() {
        // Reflects only the last watcher run, not the current type if setPhoneType was called
        // since.
        return mNumberCheckGood;
    }
}
