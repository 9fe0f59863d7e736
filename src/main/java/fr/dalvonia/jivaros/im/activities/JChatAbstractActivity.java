package fr.dalvonia.jivaros.im.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberia.chatsdk.Utils.ChatSDKUiHelper;
import com.ralberia.chatsdk.Utils.volley.VolleyUtils;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithData;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.object.BError;

/** The chat's screens: the keyboard, the progress dialog, and the opening of the other screens. */
@SuppressWarnings("deprecation")
public abstract class JChatAbstractActivity extends AppCompatActivity {
    protected ChatSDKUiHelper chatSDKUiHelper;
    private ProgressDialog progressDialog;
    private boolean checkOnlineOnResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VolleyUtils.init(this);
        if (ChatSDKUiHelper.getInstance() != null) chatSDKUiHelper = ChatSDKUiHelper.getInstance().get(this);
    }

    /** With the check on, a screen that comes back while the chat is offline goes back to the login screen. */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkOnlineOnResumed && BNetworkManager.sharedManager() != null
                && BNetworkManager.sharedManager().getNetworkAdapter() != null) {
            BNetworkManager.sharedManager().getNetworkAdapter().isOnline(new CompletionListenerWithData<Boolean>() {
                @Override
                public void onDone(Boolean online) {
                    if (!online && chatSDKUiHelper != null) {
                        chatSDKUiHelper.startLoginActivity();
                        finish();
                    }
                }

                @Override
                public void onDoneWithError(BError error) {
                }
            });
        }
    }

    protected void enableCheckOnlineOnResumed(boolean enable) {
        checkOnlineOnResumed = enable;
    }

    /** The chat's toasts go through ChatSDKToast, which needs nothing set up. */
    protected void initToast() {
    }

    protected void setupTouchUIToDismissKeyboard(View view) {
        setupTouchUIToDismissKeyboard(view, null);
    }

    /**
     * A touch on the view, or on any of its views but the text fields and the views of the given ids, hides the
     * keyboard, then goes to the listener.
     */
    protected void setupTouchUIToDismissKeyboard(View view, final View.OnTouchListener listener, int... skippedIds) {
        if (view == null) return;
        boolean skipped = false;
        for (int id : skippedIds) skipped |= view.getId() == id;
        if (!(view instanceof EditText) && !skipped) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(JChatAbstractActivity.this);
                return listener != null && listener.onTouch(v, event);
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupTouchUIToDismissKeyboard(((ViewGroup) view).getChildAt(i), listener, skippedIds);
            }
        }
    }

    public void hideSoftKeyboard(Activity activity) {
        ChatSDKUiHelper.hideSoftKeyboard(activity);
    }

    protected void showProgDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    protected void dismissProgDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void startMainActivity() {
        if (chatSDKUiHelper != null) chatSDKUiHelper.startMainActivity();
    }

    protected void startChatActivityForID(long threadId) {
        if (chatSDKUiHelper != null) chatSDKUiHelper.startChatActivityForID(threadId);
    }
}
