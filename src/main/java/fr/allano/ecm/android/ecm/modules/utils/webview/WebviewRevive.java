package fr.allano.ecm.android.ecm.modules.utils.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceActivity;
import fr.allano.ecm.android.ecm.modules.conso.TableauBordActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebviewRevive extends WebView implements PicassoTgtIdListener {
	/**
	 * Link waiting for the asynchronous token, written by the link handler just before the request
	 * and read back in onTgtSuccess. Stays null until the first :tgtId link.
	 */
	private String UrlToLoad = null;
	/**
	 * Set through setPageName, sent as the page in click tags and compared with "SHOPPING" by
	 * isShopping; null is sent as an empty string.
	 */
	private String pageName;

	public WebviewRevive(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		// setWebContentsDebuggingEnabled exists only from API 19, hence the version check; as a
		// static call it applies to every WebView in the process.
		if (ExceptionLogger.isDebugEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.setWebChromeClient(new WebChromeClient());
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Makes the view visible once a page has loaded, so a caller can keep it hidden
				// until then.
				view.setVisibility(WebView.VISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Debug builds carry on past certificate errors; other builds stop the load.
				if (ExceptionLogger.isDebugEnabled()) {
					handler.proceed();

				} else {
					handler.cancel();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				sendTag(url);

				if (url.startsWith("btecm://")) {
					if (url.contains("btecm://TDB")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Tableau de bord lancé !");
						Intent intent = new Intent(view.getContext(), TableauBordActivity.class);
						view.getContext().startActivity(intent);
					}else if (url.contains("btecm://MES_LIGNES")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Mes lignes lancé !");
						Intent intent = new Intent(view.getContext(), MesLignesActivity.class);
						view.getContext().startActivity(intent);
					}else if (url.contains("btecm://info_perso")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Infos persos lancé !");
						view.getContext().startActivity(new Intent(view.getContext(), AccountActivity.class));
					}
					else if (url.contains("btecm://TOUTES_MES_LIGNES")) {

						Intent intent = new Intent(view.getContext(), MesLignesActivity.class);
						intent.putExtra("fragment", "toutes_mes_lignes");
						view.getContext().startActivity(intent);
					}
					else if (url.contains("btecm://ASSISTANCE")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Assistance lancé !");
						Intent intent = new Intent(view.getContext(), NewAssistanceActivity.class);
						intent.putExtra("fragment", 1);
						intent.putExtra("tag", "forum");
						view.getContext().startActivity(intent);
					}
					else if (url.contains("btecm://STORELOCATOR")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Store locator lancé !");
						Intent intent = new Intent(view.getContext(), StoreNewActivity.class);
						view.getContext().startActivity(intent);
					}
					else if (url.contains("btecm://SHOPPING")) {
						Intent intent = new Intent(view.getContext(), ShoppingActivity.class);
						view.getContext().startActivity(intent);
					}

					return true;
				}

				// The session ticket, contract and person ids are filled in only for a link on the operator's domain.
				boolean operatorLink = isOperatorLink(url);
				// The link is parked and finished later in onTgtSuccess; if the token request
				// fails, nothing opens.
				if (operatorLink && (url).contains(":tgtId")) {
					UrlToLoad = url;
					Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, WebviewRevive.this);
				} else if (operatorLink && url.contains(":contratId")) {

					String urlTmp = UtilsMethod.replaceContratId(url, AppVarManager.getCurrentContractSigned().id);

					if (urlTmp.startsWith("btecmwv://")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTP lancé !");
						WebviewActivity.showWebViewActivity(getContext(), "http://" + urlTmp.substring(10), "Mon compte");
					} else if (urlTmp.startsWith("btecmwvs://")) {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTPS lancé !");
						WebviewActivity.showWebViewActivity(getContext(), "https://" + urlTmp.substring(11), "Mon compte");
					} else {
						EcmLog.d(WebviewRevive.class, "[REVIVE] Navigateur lancé !");
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTmp));
						getContext().startActivity(i);
					}

				} else if (operatorLink && url.contains("##IDPERSONNE##")) {

					// With no person id known, the link is consumed and nothing opens.
					if (StringUtils2.isNotEmpty(Authentification.getIdPersons())) {
						String urlTmp = UtilsMethod.replaceIdPersonne(url, Authentification.getIdPersons());

						if (urlTmp.startsWith("btecmwv://")) {
							EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTP lancé !");
							WebviewActivity.showWebViewActivity(getContext(), "http://" + urlTmp.substring(10), "Mon compte");
						} else if (urlTmp.startsWith("btecmwvs://")) {
							EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTPS lancé !");
							WebviewActivity.showWebViewActivity(getContext(), "https://" + urlTmp.substring(11), "Mon compte");
						} else {
							EcmLog.d(WebviewRevive.class, "[REVIVE] Navigateur lancé !");
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTmp));
							getContext().startActivity(i);
						}
					}

				} else if (url.startsWith("btecmwv://")) {
					EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTP lancé !");
					WebviewActivity.showWebViewActivity(getContext(), "http://" + url.substring(10), "Mon compte");
				} else if (url.startsWith("btecmwvs://")) {
					EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTPS lancé !");
					WebviewActivity.showWebViewActivity(getContext(), "https://" + url.substring(11), "Mon compte");
				} else {
					EcmLog.d(WebviewRevive.class, "[REVIVE] Navigateur lancé !");
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					getContext().startActivity(i);
				}
				// Returning true keeps the WebView from loading any tapped link itself.
				return true;
			}

		});
	}


	/**
	 * The link's host is the operator's domain, the one its cookie is set for, or one of its subdomains.
	 */
	private static boolean isOperatorLink(String url) {
		String host = Uri.parse(url).getHost();
		String domain = Wording.getUrl("domain_bouygues_telecom");
		if (host == null || StringUtils2.isEmpty(domain)) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		domain = domain.toLowerCase(Locale.ROOT);
		// The added dot keeps lookalikes out: with domain "example.com", "m.example.com" matches
		// but "badexample.com" does not. Both sides are lower-cased with Locale.ROOT so the result
		// does not depend on the device language.
		return host.equals(domain) || host.endsWith("." + domain);
	}

	public Map<String, String> getParametersTCO(String url) {
		Map<String, String> params = new HashMap<>();
		String[] urlParts = url.split("[?&]");
		// the first part is the URL itself, the parameters follow
		for (int i = 1; i < urlParts.length; i++) {
			String tmp = urlParts[i];
			String[] tmpParams = tmp.split("=");
			// Parts without a value, such as "flag" or "k=", are skipped; "k=v=w" keeps only "v";
			// a repeated key keeps its last value. Values are not URL-decoded.
			if (tmpParams != null && tmpParams.length >= 2) {
				params.put(tmpParams[0], tmpParams[1]);
			}
		}
		return params;
	}

	/**
	 * Builds a Set-Cookie style string from the cookie's value and attributes only. The cookie's
	 * name is left out, so the value must already hold the name=value pair.
	 */
	public String httpCookieToString(HttpCookie httpCookie) {
		StringBuilder result = new StringBuilder();
		result.append(httpCookie.getValue());
		if (httpCookie.getPath() != null) {
			result.append(";Path=").append(httpCookie.getPath());
		}
		if (httpCookie.getDomain() != null) {
			result.append(";Domain=").append(httpCookie.getDomain());
		}
		if (httpCookie.getSecure()) {
			result.append(";Secure");
		}
		// isHttpOnly exists only from API 24, so older devices get no HttpOnly attribute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (httpCookie.isHttpOnly()) {
				result.append(";HttpOnly");
			}
		}
		return result.toString();
	}


	public boolean isShopping() {
		return StringUtils2.areEqual("SHOPPING", pageName);
	}


	/**
	 * Finishes a :tgtId link parked by the link handler. The tgt id placeholder is replaced, then
	 * the contract id placeholder, and the result is routed by the same prefix rules. A null
	 * token, a null tgt id or no parked link opens nothing.
	 */
	@Override
	public void onTgtSuccess(AuthentificationAsync.PicassoToken picassoToken) {

		if (picassoToken != null && picassoToken.tgtId != null && UrlToLoad != null) {

			if (UrlToLoad.startsWith("btecmwv://")) {
				EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTP lancé !");
				UrlToLoad = UtilsMethod.replaceTgtid(UrlToLoad, picassoToken.tgtId);
				UrlToLoad = UtilsMethod.replaceContratId(UrlToLoad, AppVarManager.getCurrentContractSigned().id);
				WebviewActivity.showWebViewActivity(getContext(), "http://" + UrlToLoad.substring(10), "Mon compte");
			} else if (UrlToLoad.startsWith("btecmwvs://")) {
				EcmLog.d(WebviewRevive.class, "[REVIVE] Webview HTTPS lancé !");
				UrlToLoad = UtilsMethod.replaceTgtid(UrlToLoad, picassoToken.tgtId);
				UrlToLoad = UtilsMethod.replaceContratId(UrlToLoad, AppVarManager.getCurrentContractSigned().id);
				WebviewActivity.showWebViewActivity(getContext(), "https://" + UrlToLoad.substring(11), "Mon compte");
			} else {
				EcmLog.d(WebviewRevive.class, "[REVIVE] Navigateur lancé !");
				UrlToLoad = UtilsMethod.replaceTgtid(UrlToLoad, picassoToken.tgtId);
				UrlToLoad = UtilsMethod.replaceContratId(UrlToLoad, AppVarManager.getCurrentContractSigned().id);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlToLoad));
				getContext().startActivity(i);
			}
		}
	}

	public void sendTag(String url) {
		Map<String, String> tcoParams = getParametersTCO(url);
		// The event name depends only on whether pageName is "SHOPPING".
		AdjustManager.trackEvent(isShopping() ? "clicked_banner_options_shopping" : "clicked_banner_options_home");

		// The remote flag picks which query keys carry the campaign: tc-clic-imp and tc-position
		// when set, or tco_nomcampagne with no position otherwise. Missing keys are sent as empty
		// strings.
		if (Wording.is("flag_activer_evoluer_tracking_tagco_revive")) {
			String campaignName = tcoParams.get("tc-clic-imp");
			String campaignPos = tcoParams.get("tc-position");

			CommanderUtils.click(getContext(), "tag_click_revive", "tag_click_revive",
					CommanderUtils.Data.create("%PAGE%", StringUtils2.nullToEmpty(pageName)),
					CommanderUtils.Data.create("%CHEMIN%", StringUtils2.nullToEmpty(tcoParams.get("tco_chemin"))),
					CommanderUtils.Data.create("%NOMCAMPAGNE%", StringUtils2.nullToEmpty(campaignName)),
					CommanderUtils.Data.create("%EMPLACEMENT%", StringUtils2.nullToEmpty(tcoParams.get("tco_emplacement"))),
					CommanderUtils.Data.create("%POSITION%", StringUtils2.nullToEmpty(campaignPos)));

		} else {
			String campaignName = tcoParams.get("tco_nomcampagne");

			CommanderUtils.click(getContext(), "tag_click_revive", "tag_click_revive",
					CommanderUtils.Data.create("%PAGE%", StringUtils2.nullToEmpty(pageName)),
					CommanderUtils.Data.create("%CHEMIN%", StringUtils2.nullToEmpty(tcoParams.get("tco_chemin"))),
					CommanderUtils.Data.create("%NOMCAMPAGNE%", StringUtils2.nullToEmpty(campaignName)),
					CommanderUtils.Data.create("%EMPLACEMENT%", StringUtils2.nullToEmpty(tcoParams.get("tco_emplacement"))));
		}
	}

	public void setCookie(Context context, String cookie, String type) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// CookieManager is shared by the app's WebViews, so this clears every stored cookie
			// before the single new one is set.
			cookieManager.removeAllCookie();

			// The name is a base URL and the value holds "audiences=" plus the given text. For
			// cookie "abc" and type "/", httpCookieToString yields
			// "audiences=abc;Path=/;Domain=…;Secure", with ";HttpOnly" added on API 24 and up.
			HttpCookie angularCookie = new HttpCookie(Wording.getUrl("url_magento_base_prod"), "audiences=" + cookie);
			angularCookie.setPath(type);
			angularCookie.setDomain(Wording.getUrl("domain_bouygues_telecom"));
			angularCookie.setSecure(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				angularCookie.setHttpOnly(true);
			}

			cookieManager.setCookie(Wording.getUrl("url_magento_base_prod"), httpCookieToString(angularCookie));
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}


	/**
	 * A failed token request ends the flow: nothing opens and UrlToLoad keeps the parked link.
	 */
	@Override
	public void onTgtError() {

	}
}
