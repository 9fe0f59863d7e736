/*
 * Binds one row of the search suggestion list. The row type is fixed when the holder is built:
 * header rows use the history title views, while completion, suggestion, shortcut and history rows
 * use the suggestion views. bind sets the title, colours the part of a completion that follows the
 * typed query, and installs a click handler. Completion, shortcut and history clicks post the
 * title on the default EventBus and copy it into the search field. Suggestion clicks open the
 * row's URL in a web view or as a deep link.
 */
package fr.allano.ecm.android.ecm.modules.home.viewholders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.NewSearchActivity;
import fr.allano.ecm.android.ecm.modules.home.model.AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.greenrobot.eventbus.EventBus;

public class CompletionAndSuggestAdapterViewHolder extends RecyclerView.ViewHolder {
    private TextView libelle;
    private LinearLayout layout;
    private ImageView iconeHisto;

    /**
     * Row type taken from the NewSearchActivity constants and set once per holder, so bind and the
     * click handler branch on it rather than on the item.
     */
    private int mType;

    public CompletionAndSuggestAdapterViewHolder(View itemView, int type) {
        super(itemView);
        mType = type;
        // Header rows never look up iconeHisto, so it stays null for them; only HISTO rows touch
        // it in bind.
        if (mType == NewSearchActivity.CONST_TYPE_HEADER) {
            libelle = (TextView) itemView.findViewById(R.id.item_search_completion_history_titre);
            layout = (LinearLayout) itemView.findViewById(R.id.item_search_completion_history_layout);
        } else if (mType == NewSearchActivity.CONST_TYPE_COMPLETION || mType == NewSearchActivity.CONST_TYPE_SUGGEST || mType == NewSearchActivity.CONST_TYPE_RACCOURCI || mType == NewSearchActivity.CONST_TYPE_HISTO) {
            libelle = (TextView) itemView.findViewById(R.id.item_search_completion_suggest_titre);
            layout = (LinearLayout) itemView.findViewById(R.id.item_search_completion_suggests_layout);
            iconeHisto = (ImageView) itemView.findViewById(R.id.item_search_completion_history_icone);
        }
    }

    public void bind(final AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet obj, final Context context, ImageView mImgClose, EditText editTextTool) {
        if (obj != null) {
            libelle.setText(obj.titre);
            if (mType == NewSearchActivity.CONST_TYPE_COMPLETION) {
                // Highlighting needs a query of at least 3 characters that starts the title,
                // ignoring case. Example: query "pho" and title "Phone plan" colour indices 3 to
                // 10, that is "ne plan", in c_1, and leave the typed part in the default colour.
                // Shorter or non-matching queries keep the plain text set above.
                if (obj.query.length() >= 3) {
                    if (obj.titre.toLowerCase().startsWith(obj.query.toLowerCase())) {
                        SpannableString WordtoSpan = new SpannableString(obj.titre);
                        Spannable WordtoSpanFirstWord = new SpannableStringBuilder(obj.titre);
                        WordtoSpanFirstWord.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_1)), obj.query.length(), obj.titre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        libelle.setText(WordtoSpanFirstWord);
                    }
                }
            } else if (mType == NewSearchActivity.CONST_TYPE_HISTO) {
                iconeHisto.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind and captures obj, so a recycled holder acts on
            // its latest item; header rows match neither branch, so their clicks do nothing.
            layout.setOnClickListener(v -> {
                if (mType == NewSearchActivity.CONST_TYPE_COMPLETION || mType == NewSearchActivity.CONST_TYPE_RACCOURCI || mType == NewSearchActivity.CONST_TYPE_HISTO) {
                    if (obj.titre != null) {
                        ObjectRechercheFromCompletion objectRechercheFromCompletion = new ObjectRechercheFromCompletion(obj.titre);
                        EventBus.getDefault().post(objectRechercheFromCompletion);

                        // Puts the chosen title in the search field and moves the cursor to its
                        // end, for example index 10 for a 10-character title.
                        editTextTool.setText(obj.titre);
                        editTextTool.setSelection(obj.titre.length());

                    }
                } else if (mType == NewSearchActivity.CONST_TYPE_SUGGEST) {
                    if (obj.url != null) {
                        // URLs accepted by isDeepLinkWebUrl open in WebviewActivity with a title
                        // taken from Wording; any other URL goes to manageDeepLinks. A null URL
                        // does nothing.
                        if (DeepLinkUtilsKt.isDeepLinkWebUrl(obj.url)) {
                            WebviewActivity.showWebViewActivity(context, obj.url, Wording.getString("page_smoke_test_title"));
                        } else {
                            DeepLinkUtilsKt.manageDeepLinks(obj.url, context);
                        }
                    }
                }
            });
        }
    }

    /**
     * Event carrying the selected title, posted on the default EventBus when a completion,
     * shortcut or history row is clicked.
     */
    public static class ObjectRechercheFromCompletion {

        public String recherche;

        public ObjectRechercheFromCompletion(String recherche) {
            this.recherche = recherche;
        }

    }

}
