package com.ralberia.chatsdk.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the chat's screens, which JIMContext names with init. */
public class ChatSDKUiHelper {
    public static final String THREAD_ID = "Thread_ID";
    public static final String FIRST_TIME_USE = "FIRST_TIME";
    private static ChatSDKUiHelper instance;
    private final Class<?> chatActivity;
    private final Class<?> mainActivity;
    private final Class<?> loginActivity;
    private final Context context;

    private ChatSDKUiHelper(Class<?> chatActivity, Class<?> mainActivity, Class<?> loginActivity, Context context) {
        this.chatActivity = chatActivity;
        this.mainActivity = mainActivity;
        this.loginActivity = loginActivity;
        this.context = context;
    }

    public static void init(Class<?> chatActivity, Class<?> mainActivity, Class<?> loginActivity) {
        instance = new ChatSDKUiHelper(chatActivity, mainActivity, loginActivity, null);
    }

    public static ChatSDKUiHelper getInstance() {
        return instance;
    }

    /** The same screens, opened from this context. */
    public ChatSDKUiHelper get(Context context) {
        return new ChatSDKUiHelper(chatActivity, mainActivity, loginActivity, context);
    }

    public void startMainActivity() {
        context.startActivity(new Intent(context, mainActivity));
    }

    public void startLoginActivity() {
        context.startActivity(new Intent(context, loginActivity));
    }

    public void startChatActivityForID(long threadId) {
        context.startActivity(new Intent(context, chatActivity).putExtra(THREAD_ID, threadId));
    }

    public void startChatActivityForIDforFirstTime(long threadId) {
        context.startActivity(new Intent(context, chatActivity).putExtra(THREAD_ID, threadId)
                .putExtra(FIRST_TIME_USE, true));
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
