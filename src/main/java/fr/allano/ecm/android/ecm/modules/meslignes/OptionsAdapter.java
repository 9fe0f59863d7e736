/*
 * Feeds a list of Options_Item to a list view, returning an OptionItem row for each position. A
 * recycled row is rebound to the new item instead of building a fresh one.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.objetjson.Options_Item;

import java.util.List;

public class OptionsAdapter extends ArrayAdapter<Options_Item> {

    public OptionsAdapter(final Context context, final List<Options_Item> list) {
        // Resource id 0 is passed because getView builds every row itself and never relies on the
        // base class inflating a layout.
        super(context, 0, list);
    }



    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        OptionItem optionItem;

        if (convertView == null) {
            optionItem = new OptionItem(this.getContext(), this.getItem(position));

        } else {

            // The cast holds because this adapter only ever returns OptionItem rows, so any
            // recycled view is one of them.
            optionItem = (OptionItem) convertView;

            optionItem.bind(this.getItem(position));

        }



        return optionItem;
    }

}
