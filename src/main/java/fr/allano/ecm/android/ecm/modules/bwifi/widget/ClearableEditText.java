/*
 * Compound input widget that inflates an InputText and a clear button into a RelativeLayout, and
 * exposes a few EditText-like methods that pass straight to the inner field. The constructor
 * builds the child views first and reads XML attributes only afterwards, because attribute
 * handling writes to edit_text. The clear button starts invisible and empties the field when
 * tapped. A text watcher shows the button whenever the field holds at least one character.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import fr.allano.ecm.android.R;

public class ClearableEditText extends RelativeLayout {

    protected InputText edit_text;
    protected Button btn_clear;
    protected LayoutInflater inflater = null;

    public ClearableEditText(Context context, AttributeSet atts) {
        super(context, atts);
        // initViews must run before initAttribute; in the other order edit_text would still be
        // null when the hint or input type is applied.
        initViews();
        initAttribute(context, atts);
    }

    private void initAttribute(Context c, AttributeSet atts) {
        TypedArray attr = c.obtainStyledAttributes(atts, R.styleable.ClearableEditText);

        // Only attributes actually set in XML are visited; getIndex gives their position in the
        // ClearableEditText styleable, which the cases below read as 0 hint, 1 background, 2 input
        // type.
        for (int i = 0, nb = attr.getIndexCount(); i < nb; i++) {
            int id = attr.getIndex(i);
            switch (id) {
                case 0: // hint
                    edit_text.setHint(attr.getString(id));
                    break;
                case 1: // background
                    // A missing resource reads as 0, which removes the field's background.
                    edit_text.setBackgroundResource(attr.getResourceId(id, 0));
                    break;
                case 2: // input type
                    // Unknown strings keep the plain text class, and "textPassword" combines the
                    // text class with the password variation; a null string leaves the field's
                    // input type untouched.
                    int type = InputType.TYPE_CLASS_TEXT;
                    String inp = attr.getString(id);
                    if (inp != null) {
                        switch (inp) {
                            case "phone":
                                type = InputType.TYPE_CLASS_PHONE;
                                break;
                            case "number":
                                type = InputType.TYPE_CLASS_NUMBER;
                                break;
                            case "datetime":
                                type = InputType.TYPE_CLASS_DATETIME;
                                break;
                            case "textPassword":
                                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                                break;
                        }
                        edit_text.setInputType(type);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        attr.recycle();
    }

    void initViews() {
        this.inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout places the inflated children directly under the widget, which
        // lets the findViewById calls below find them.
        this.inflater.inflate(R.layout.clearable_edit_text, this, true);
        edit_text = findViewById(R.id.clearable_edit);
        btn_clear = findViewById(R.id.clearable_button_clear);
        // Hidden at start because the field is empty when created.
        btn_clear.setVisibility(View.INVISIBLE);
        clearText();
        showHideClearButton();
    }

    /**
     * Installs the click listener that empties the field; the text watcher then hides the button
     * again.
     */
    void clearText() {
        btn_clear.setOnClickListener(v -> edit_text.setText(""));
    }

    void showHideClearButton() {
        edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character makes the button visible and deleting back to length 0
                // hides it; INVISIBLE keeps its space, so the layout does not shift.
                if (s.length() > 0)
                    btn_clear.setVisibility(View.VISIBLE);
                else
                    btn_clear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return edit_text;
    }

    // Delegate methods to the inner EditText
    public Editable getText() {
        return edit_text.getText();
    }

    public void setText(String text) {
        edit_text.setText(text);
    }

    public void setSelection(int pos) {
        edit_text.setSelection(pos);
    }

    /**
     * Forwards to InputText's boolean error flag, which changes drawable state rather than showing
     * an error message.
     */
    public void setError(boolean b) {
        edit_text.setError(b);
    }
}
