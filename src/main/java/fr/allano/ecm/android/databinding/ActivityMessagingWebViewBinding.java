package fr.allano.ecm.android.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The web chat page.
 */
public abstract class ActivityMessagingWebViewBinding extends ViewDataBinding {
    @NonNull
    public final WebView webview;

    protected ActivityMessagingWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
    }
}
