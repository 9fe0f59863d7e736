package fr.dalvonia.jivaros.im.utils;

import android.text.util.Linkify;
import android.widget.TextView;

/** Makes the web addresses, mail addresses and phone numbers of a message clickable. */
public class LinkUtils {
    public static void addLinks(TextView view) {
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }
}
