/*
 * Banner about going over the plan that stays visible until the user closes it once. The
 * B_IsBandeauDepassementForfait_Closed flag in shared preferences is read when the view is built,
 * and a tap on the cross sets the flag and hides the view. Title and text come from Wording.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

public class BandeauInfoDepassementForfait extends RelativeLayout {
    private Context context = null;

    public BandeauInfoDepassementForfait(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        create();
    }

    private void create() {
        // A missing key counts as not closed; the && stops before getValue, so the value is read
        // only when the key exists. It is cast to Boolean and unboxed, so the stored value must be
        // a Boolean.
        boolean mClosed = SharedPreferencesManager.existValue(context,
                SharedPreferencesManager.SharedPrefKey.B_IsBandeauDepassementForfait_Closed)
                && (Boolean) SharedPreferencesManager.getValue(context,
                SharedPreferencesManager.SharedPrefKey.B_IsBandeauDepassementForfait_Closed);

        if (!mClosed) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The content is inflated only while the banner is open; a closed banner stays an
            // empty view with visibility GONE.
            inflater.inflate(R.layout.bandeau_info_depassement_forfait, this);

            String title = Wording.getString("bandeau_info_depassement_forfait_title");
            String text = Wording.getString("bandeau_info_depassement_forfait_text");

            ((TextView) findViewById(R.id.textview_bandeau_info_depassement_forfait_title)).setText(title);
            ((TextView) findViewById(R.id.textView_bandeau_info_depassement_forfait_text)).setText(text);

            findViewById(R.id.image_cross).setOnClickListener(v -> {
                // The flag is saved in preferences so that any instance built later also stays
                // closed, not just this one.
                SharedPreferencesManager.setValue(context,
                        SharedPreferencesManager.SharedPrefKey.B_IsBandeauDepassementForfait_Closed, Boolean.TRUE);
                setVisibility(GONE);
            });
        } else {
            setVisibility(GONE);
        }
    }
}
