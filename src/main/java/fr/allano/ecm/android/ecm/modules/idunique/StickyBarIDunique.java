/*
 * Banner view that invites the user to create a unique identifier. It inflates its layout into
 * itself, slides up when built and sends clicks on its label, its container and a linear area to
 * onClick. onClick starts the intent given through setIntent, or MonIdentifiantUniqueActivity when
 * none was set, with request code 8. It sends a tracking tag based on the intent's FROM extra, and
 * on the dashboard it hides the banner after a click on the label or the linear area.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;

/**
 *
 * Barre incitant l'utilisateur à créer son identifiant unique
 *
 */
public class StickyBarIDunique extends RelativeLayout implements View.OnClickListener {

    /**
     * onClick casts this to Activity, so the view must be created with an Activity context.
     */
    public Context mContext;

    private LayoutInflater mInflater;
    public RelativeLayout relativeLayout;
    private TextView txtLabel ;
    public FrameLayout frameClose;
    public LinearLayout linearLayout;
    /**
     * Null until setIntent is called; a null value makes onClick fall back to
     * MonIdentifiantUniqueActivity.
     */
    private Intent intent;

    public StickyBarIDunique(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        init();
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Called from the constructor. Because the layout is inflated with attachToRoot true, inflate
     * returns this view, so view.findViewById and findViewById search the same tree.
     */
    public void init() {
        // Instanciation du layout
        View view = mInflater.inflate(R.layout.sticky_bar_idunique, this, true);
        relativeLayout = view.findViewById(R.id.rl_stickybar_id);
        relativeLayout.setOnClickListener(this);
        txtLabel = view.findViewById(R.id.txtLabel);
        txtLabel.setText(Wording.getString("je_cree_mon_identifiant_unique"));
        txtLabel.setOnClickListener(this);
        // This id comes from the zentatix privacy library's R class, not this app's R. All
        // three clickable views share onClick.
        linearLayout = findViewById(com.zentatix.lib.privacy.R.id.linear);
        linearLayout.setOnClickListener(this);
        // No click listener is attached here; the field is public so the host can handle the close
        // action.
        frameClose = (FrameLayout) view.findViewById(R.id.frame_close);
        // The slide-up runs each time the view is built, as soon as init finishes.
        Animation slideUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        this.startAnimation(slideUp);
    }

    @Override
    public void onClick(View v) {
        Activity currActivity = (Activity)mContext;
        Intent intentIDUnique = new Intent(currActivity, MonIdentifiantUniqueActivity.class);
        ((Activity) mContext).startActivityForResult(intent != null ? intent : intentIDUnique, 8);
        // Tags are sent only for a custom intent that carries FROM, and only for the "DASHBOARD"
        // and "INFO_PERSO" values.
        if(intent != null && intent.hasExtra("FROM")){
            if(intent.getStringExtra("FROM").equals("DASHBOARD")){
                CommanderUtils.getInstance().sendCommanderTag(currActivity, "tag_click_hp_creer_idunique", "Clic_HP_Creer_idunique", true, false);
            }
            if(intent.getStringExtra("FROM").equals("INFO_PERSO")){
                CommanderUtils.getInstance().sendCommanderTag(currActivity, "tag_click_infospersos_creer_idunique", "Clic_infospersos_Creer_idunique", true, false);
            }
        }
        // A click on the container itself never hides the banner, and outside DashboardECMActivity
        // none of the clicks hide it.
        if (v.getId() == R.id.txtLabel || v.getId() == com.zentatix.lib.privacy.R.id.linear) {
            if(currActivity instanceof DashboardECMActivity){
                relativeLayout.setVisibility(GONE);
            }
        }
    }
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
