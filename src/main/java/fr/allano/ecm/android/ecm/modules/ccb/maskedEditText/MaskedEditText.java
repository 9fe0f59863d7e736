package fr.allano.ecm.android.ecm.modules.ccb.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The IBAN field: it shows the typed characters in groups of four separated by a space, keeps at
 * most maxRawLength characters (spaces aside), and hands the text to its listener on each change.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final int GROUP = 4;

    private int maxRawLength = Integer.MAX_VALUE;
    private IbanListner listner;
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (formatting) {
                    return;
                }
                String masked = mask(getRawText());
                if (!masked.equals(editable.toString())) {
                    formatting = true;
                    editable.replace(0, editable.length(), masked);
                    formatting = false;
                }
                if (listner != null) {
                    listner.ibanObject(editable.toString());
                }
            }
        });
    }

    private String mask(String raw) {
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && i % GROUP == 0) {
                masked.append(' ');
            }
            masked.append(raw.charAt(i));
        }
        return masked.toString();
    }

    /**
     * The text without its spaces, cut to maxRawLength.
     */
    public String getRawText() {
        String raw = getText() == null ? "" : getText().toString().replace(" ", "");
        return raw.length() > maxRawLength ? raw.substring(0, maxRawLength) : raw;
    }

    public void setMaxRawLength(int maxRawLength) {
        this.maxRawLength = maxRawLength;
        if (getText() != null && getText().toString().replace(" ", "").length() > maxRawLength) {
            setText(getRawText());
            setSelection(getText().length());
        }
    }

    public void setListner(IbanListner listner) {
        this.listner = listner;
    }
}
