/*
 * A dialog that shows bonus information: a fixed wording title and a description whose wording key
 * comes from the "wording" argument, with a close icon that dismisses it.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

public class PopupInfoBonus extends DialogFragment {
    private final String TAG = "PopupInfoDepassementForfait";
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class only returns a view when it was given a layout, so the popup layout is
        // inflated here as the fallback.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null){
            contentView = inflater.inflate(R.layout.popup_info_bonus, container, false);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Texts are filled in onStart, after the view exists; the arguments must have been set,
        // with a "wording" key, before the dialog is shown.
        final Bundle arguments = getArguments();
        final String wording = arguments.getString("wording");
        String titre = WordingSearch.getInstance().getWordingValue("carelot3_bonus_info_titre");
        String description = WordingSearch.getInstance().getWordingValue(wording);
        ((TextView)contentView.findViewById(R.id.tv_autres_services)).setText(titre);
        ((TextView)contentView.findViewById(R.id.tv_text1)).setText(description);


        final TextView tvURL = contentView.findViewById(R.id.tv_url);

        contentView.findViewById(R.id.img_delete).setOnClickListener(view -> {
            dismiss();
        });
    }


}
