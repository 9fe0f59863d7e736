/*
 * Drives a password dialog that decrypts a stored message into a JddToken list and passes the
 * chosen entry to a listener. The owner must call the setters for dialog, editText, linearPopup,
 * recyclerView, messageToDecrypted and mListener before the buttons are used, since doOkClicked
 * and getObjetJDD dereference them without checks. On a correct password the decrypted JSON fills
 * recyclerView through a JddTokenAdapter and the password popup is hidden; the adapter receives
 * this view model as its IDialogToken callback.
 */
package fr.allano.ecm.android.ecm.modules.jdds.viewModel;

import android.annotation.TargetApi;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.amazon.utils.CryptageECM;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.jdds.activity.JddTokenDialog;
import fr.allano.ecm.android.ecm.modules.jdds.adapter.JddTokenAdapter;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IDialogToken;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.OnCompleteListener;
import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;

import org.json.JSONException;
import org.json.JSONObject;

public class JddTokenViewModel extends AndroidViewModel implements IDialogToken {

    public JddTokenDialog dialog;
    /**
     * Typed password, assigned directly by the owner; null means nothing was entered and makes OK
     * close the dialog.
     */
    public String pass;
    public TextInputEditText editText;

    private Application application;
    private LinearLayout linearPopup;
    private RecyclerView recyclerView;
    private OnCompleteListener mListener;
    private String messageToDecrypted;


    public JddTokenViewModel(Application application) {
        super(application);
        this.application =application;
    }

    public void doCancelClicked() {
        dialog.dismiss();
    }

    @TargetApi(26)
    public void doOkClicked() {

        if (pass == null) {
            dialog.dismiss();
            return;
        }

        if (pass != null ) {
            // Any length other than 4 only shows an error; the dialog stays open.
            if (pass.length() != 4) {
                editText.setError("Veuillez saisir un mot de passe avec " + 4 + " caractères");
            }
        }

        if (pass != null && pass.length() == 4) {

            // With a null or empty message nothing happens and no error is shown.
            if (messageToDecrypted != null && !messageToDecrypted.isEmpty()) {

                // The key is the 4-character password repeated four times
                String result = CryptageECM.decryptWithKey(messageToDecrypted,pass+pass+pass+pass);
                // Logs only whether decryption produced text, not the text itself.
                EcmLog.i("Token","Resultat  " + (result != null && !result.isEmpty()));

                // A 4-character password gives a 16-character key, for example 1234 gives
                // 1234123412341234; a null or empty result means the password did not decrypt the
                // message.
                if (result != null && !result.isEmpty()) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JddToken jddToken = new GsonBuilder().create().fromJson(jsonObject.toString(), JddToken.class);
                        // A JSON object without jdds leaves the popup visible and shows no error.
                        if (jddToken != null && jddToken.jdds != null) {


                            JddTokenAdapter jddTokenAdapter = new JddTokenAdapter(application, this, jddToken);
                            recyclerView.setAdapter(jddTokenAdapter);
                            linearPopup.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {

                        ExceptionLogger.e(e);
                        // Decrypted text that is not a JSON object is treated the same as a wrong
                        // password.
                        editText.setError("le mot de passe est invalide");
                    }
                } else {
                    editText.setError("le mot de passe est invalide");
                }
            }
        }
    }

    @Override
    public void getObjetJDD(JddToken.JDD accounts, String token, String pass) {

        // Forwards the selection before dismissing; mListener must already be set or this call
        // throws.
        mListener.onComplete(accounts,token,pass);

        dialog.dismiss();

    }

    public void setDialog(JddTokenDialog dialog) {
        this.dialog = dialog;
    }

    public void setEditText(TextInputEditText editText) {
        this.editText = editText;
    }

    public void setLinearPopup(LinearLayout linearPopup) {
        this.linearPopup = linearPopup;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setMessageToDecrypted(String messageToDecrypted) {
        this.messageToDecrypted = messageToDecrypted;
    }

    public void setmListener(OnCompleteListener mListener) {
        this.mListener = mListener;
    }
}
