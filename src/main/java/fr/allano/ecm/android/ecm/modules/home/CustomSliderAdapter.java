/*
 * A pager adapter that shows each HTML string as its own page in a WebviewRevive. Pages are
 * inflated on demand, sized to the screen width at the stored Revive aspect ratio, and loaded as
 * base64 data. The first time a position is created, the Revive markers found in its HTML are sent
 * as an analytics tag. The page name picks the shopping tag or the home tag, and sentPositions
 * stops later re-creations of the same page from sending it again.
 */
package fr.allano.ecm.android.ecm.modules.home;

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

import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.commander.CommanderUtils;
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

    private Context ctx;
    private LayoutInflater layoutInflater;
    private List<String> htmls;
    private WebviewRevive mWeb;
    private String mName;

    /**
     * Holds the positions already tagged, for the life of this adapter.
     */
    private final Set<Integer> sentPositions = new HashSet<>();
    private boolean isfinished = false;

    public CustomSliderAdapter(Context ctx, ArrayList<String> htmls, String mName) {

        this.ctx = ctx;
        this.htmls = htmls;
        this.mName = mName;
        this.layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return htmls.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Each page key is the inflated view itself, as returned by instantiateItem.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.home_item_viewpager, container, false);

        // mWeb is overwritten for each page. setWidthFromViewPagerAndRevive resizes whatever mWeb
        // holds, so it must run after this assignment.
        mWeb = (WebviewRevive) itemView.findViewById(R.id.webview);
        mWeb.setPageName(mName);
        setWidthFromViewPagerAndRevive();

        // For a position outside the list, the page is still added, but it stays empty and no tag
        // is sent.
        if (htmls.size() > 0 && htmls.size() > position) {
            // Passing "base64" to loadData means characters in the HTML need no URL escaping.
            String encodePageAutologin = Base64.encodeToString(htmls.get(position).getBytes(), Base64.NO_PADDING);
            mWeb.loadData(encodePageAutologin, "text/html", "base64");
            mWeb.setVisibility(View.VISIBLE);
            // le tag revive n'est envoyé qu'une fois par page
            if(sentPositions.add(position)) {
                String nbaseR = UtilsMethod.getBaliseReviveChemin(htmls.get(position));
                String nombrItem1 = UtilsMethod.getBaliseReviveNomCampagne(htmls.get(position));
                String nombrItem2 = UtilsMethod.getBaliseReviveEmplacement(htmls.get(position));
                // The tag is sent when at least one marker is found; the missing ones are passed
                // as null.
                if (nbaseR != null || nombrItem1 != null || nombrItem2 != null) {
                    // A page name of "SHOPPING" selects the shopping tag; any other name uses the
                    // home tag.
                    CommanderUtils.getInstance().sendCommanderTag(ctx,
                            this.mName.equals("SHOPPING") ? "tag_Shopping_revive" : "tag_Home_revive",
                            this.mName.equals("SHOPPING") ? "tag_Shopping_revive" : "tag_Home_revive",
                            false, true,
                            new CommanderUtils.Data[]{CommanderUtils.Data.create("%CHEMIN%",  nbaseR),
                            CommanderUtils.Data.create("%NOMCAMPAGNE%", nombrItem1),
                            CommanderUtils.Data.create("%EMPLACEMENT%", nombrItem2)});
                }
            }
        }

        container.addView(itemView);

        return itemView;
    }

    private void setWidthFromViewPagerAndRevive() {
        Revive reviveCurrent = null;

        // Revive dimensions come from the hosting activity. Other contexts leave reviveCurrent
        // null, and the layout is left as inflated.
        if (ctx instanceof DashboardECMActivity) {
            reviveCurrent = ((DashboardECMActivity) ctx).reviveSave;
        }else if(ctx instanceof ShoppingActivity) {
            reviveCurrent = ((ShoppingActivity) ctx).reviveSave;
        }
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        Display defaultDisplay = display;
        defaultDisplay.getSize(point);
        int width = point.x;
        if (reviveCurrent != null) {
            // The height keeps the ad's aspect ratio at full screen width. Example: 320 by 100
            // gives a ratio of 3.2, so a 1080-pixel-wide screen gets a height of 337.
            float ratio = Float.valueOf(reviveCurrent.width) / Float.valueOf(reviveCurrent.height);
            Float.valueOf(reviveCurrent.height);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (((float) width) / ratio));
            mWeb.setLayoutParams(lp);
            return;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((WebviewRevive) object);
    }


}
