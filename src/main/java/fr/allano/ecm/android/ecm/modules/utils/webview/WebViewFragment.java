package fr.allano.ecm.android.ecm.modules.utils.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;

/**
 * One web page in a screen (OptionsActivity): the page of the URL, with the app's session (its cookies and user
 * agent) when asked; while it loads, the host screen's loading animation runs, when the host has one.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_WITH_SESSION = "with_session";
    private static final String ARG_TAB = "tab";

    public static WebViewFragment newInstance(String url, boolean withSession, ECMEnums.TabsEnum tab) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_WITH_SESSION, withSession);
        args.putSerializable(ARG_TAB, tab);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        WebViewConfigurator.configureSettings(webView);
        // No chrome client here creates new windows, so a link that opens one loads in this page.
        webView.getSettings().setSupportMultipleWindows(false);
        if (requireArguments().getBoolean(ARG_WITH_SESSION)) {
            WebViewConfigurator.init(requireActivity(), webView);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (getActivity() instanceof LoadingAnimationInterface) {
                    ((LoadingAnimationInterface) getActivity()).startSplash(true);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() instanceof LoadingAnimationInterface) {
                    ((LoadingAnimationInterface) getActivity()).stopSplash(true);
                }
            }
        });
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }
}
