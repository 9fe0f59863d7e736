/*
 * Info dialog about bonuses. Its title comes from a fixed wording key and its body from the
 * wording key passed as the "wording" argument, and its close button dismisses it.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;

public class PopupInfoBonus extends BaseDialogFragment {

    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view when it returns one, and inflates popup_info_bonus only when
        // it returns null.
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        if (mContentView == null)
            mContentView = inflater.inflate(R.layout.popup_info_bonus, container, false);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The caller must set arguments containing this key, as CareLot3Fragment does, because the
        // arguments are dereferenced without a check.
        String key = getArguments().getString("wording");

        String titre_wording = Wording.getString("carelot3_bonus_info_titre");
        String text_wording = Wording.getString(key);

        TextView tv_title = mContentView.findViewById(R.id.title);
        tv_title.setText(titre_wording);

        TextView tv_text = mContentView.findViewById(R.id.content);
        tv_text.setText(text_wording);

        TextView tv_link = mContentView.findViewById(R.id.link);

        mContentView.findViewById(R.id.close).setOnClickListener(v -> dismiss());


    }

}
