/*
 * Feeds a list-style view with Options_Item rows, each shown as an OptionItem view. A new view is
 * built only when no recycled one is passed in; otherwise the recycled view is cast and rebound to
 * the item at that position.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.ecm.android.ecm.modules.meslignes.view.OptionItem;

import java.util.List;

public class OptionsAdapter extends ArrayAdapter<Options_Item> {

    public OptionsAdapter(Context context, List<Options_Item> articles) {
        // The resource id is 0 because getView is overridden and never inflates from a layout
        // resource.
        super(context, 0, articles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionItem optionItem;
        if (convertView == null) {
            optionItem = new OptionItem(getContext(), getItem(position));
        } else {
            // The cast assumes every recycled view came from this adapter, which holds as long as
            // only OptionItem views are returned.
            optionItem = (OptionItem) convertView;
            optionItem.bind(getItem(position));
        }
        return optionItem;
    }
}
