package com.ralberia.chatsdk.Utils.volley;

import android.content.Context;
import android.widget.Toast;

/** The chat's short messages to the user. */
public class ChatSDKToast {
    public static void toastAlert(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
