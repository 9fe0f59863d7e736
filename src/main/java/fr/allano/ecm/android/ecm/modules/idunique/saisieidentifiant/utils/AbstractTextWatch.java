package fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for the fields that only react once the text has changed.
 */
public abstract class AbstractTextWatch implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
