/*
 * Pager adapter that shows one HTML banner per page in a web view and sends a tracking tag the
 * first time each page is built. instantiateItem inflates a page, stores its web view in mWeb,
 * sizes it from the hosting activity's reviveSave dimensions, loads that page's HTML and extracts
 * tag values from the HTML through UtilsMethod. sentPositions is shared by all pages for the
 * adapter's lifetime. name both labels each web view and selects between the home and shopping tag
 * ids.
 */
package fr.allano.ecm.android.ecm.modules.home.adapters;

import android.content.Context;
import android.graphics.Point;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebviewRevive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomSliderAdapter extends PagerAdapter {

    /**
     * One HTML string per page; getCount returns its size.
     */
    private List<String> htmls;
    private LayoutInflater layoutInflater;
    private Context context;
    private String name;
    /**
     * Positions whose tag has already been sent; Set.add returns false for a position already
     * present, which is what skips a repeat.
     */
    private final Set<Integer> sentPositions = new HashSet<>();
    /**
     * Holds the web view of the page most recently instantiated; setWidthFromViewPagerAndRevive
     * reads this field, so it must be assigned first.
     */
    private WebviewRevive mWeb;

    public CustomSliderAdapter(Context context, ArrayList<String> htmls, String name) {
        this.context = context;
        this.htmls = htmls;
        this.name = name;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gives the banner the full screen width and a height that keeps the banner's width-to-height
     * ratio: a 320 by 50 banner has ratio 6.4, so on a 1080-pixel-wide screen it gets 1080 by 168.
     * With a context other than these two activities, or no saved banner, the inflated layout is
     * left as it is.
     */
    private void setWidthFromViewPagerAndRevive() {
        Revive revive = null;
        if (context instanceof DashboardECMActivity) {
            revive = ((DashboardECMActivity) context).reviveSave;
        } else if (context instanceof ShoppingActivity) {
            revive = ((ShoppingActivity) context).reviveSave;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        if (revive != null) {
            float ratio = Float.valueOf(revive.width) / Float.valueOf(revive.height);
            Float.valueOf(revive.height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width / ratio));
            mWeb.setLayoutParams(params);
        }
    }

    @Override
    public int getCount() {
        return htmls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((WebviewRevive) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.home_item_viewpager, container, false);
        mWeb = view.findViewById(R.id.webview_revive);
        mWeb.setPageName(name);

        // Must come after the mWeb assignment above, since the sizing method works on that field.
        setWidthFromViewPagerAndRevive();

        // For a position past the end of the list, the page gets no content and no tag is sent.
        if (htmls.size() > 0) {
            if (htmls.size() > position) {
                // The HTML is passed base64-encoded to match the "base64" encoding argument of
                // loadData, so its characters are not read as URL-encoded data.
                String html = Base64.encodeToString(htmls.get(position).getBytes(), Base64.NO_PADDING);
                mWeb.loadData(html, "text/html", "base64");
                mWeb.setVisibility(View.VISIBLE);
                // The tag is sent once per page, the first time that page is created.
                if (sentPositions.add(position)) {
                    // Every value is extracted from this page's own HTML; two of the extractors
                    // also receive the tracking flag.
                    boolean isTrackingActive = Wording.is("flag_activer_evoluer_tracking_tagco_revive");
                    String chemin = UtilsMethod.getBaliseReviveChemin(htmls.get(position));
                    String nomCampagne = UtilsMethod.getBaliseReviveNomCampagne(htmls.get(position), isTrackingActive);
                    String emplacement = UtilsMethod.getBaliseReviveEmplacement(htmls.get(position));
                    String position_ = UtilsMethod.getBaliseRevivePosition(htmls.get(position), isTrackingActive);

                    // The same id is passed as both the tag id and the tag name.
                    String baliseCommandeId = isShopping() ? "tag_Shopping_revive" : "tag_Home_revive";

                    // A tag is sent only when chemin, nomCampagne or emplacement is non-null;
                    // position_ alone does not trigger one, and a null position_ is sent as an
                    // empty string.
                    if (chemin != null || nomCampagne != null || emplacement != null) {
                        CommanderUtils.getInstance().sendCommanderTag(context, baliseCommandeId, baliseCommandeId, false, true, new CommanderUtils.Data[]{
                                CommanderUtils.Data.create("%CHEMIN%", chemin),
                                CommanderUtils.Data.create("%NOMCAMPAGNE%", nomCampagne),
                                CommanderUtils.Data.create("%EMPLACEMENT%", emplacement),
                                CommanderUtils.Data.create("%POSITION%", (position_ != null) ? position_ : "")
                        });
                    }
                }
            }
        }
        // The inflated root view is added and returned as the page key, which isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    /**
     * True only when name equals "SHOPPING".
     */
    public boolean isShopping() {
        return StringUtils2.isEqual("SHOPPING", name);
    }

}
