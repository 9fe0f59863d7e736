/*
 * Feeds a list of CardItem entries into an AdapterView, inflating a card view for each position
 * and filling it with a Glide-loaded image, a translated title and description, and an "id/total"
 * indicator. The one list field is read by count, item lookup and view building alike.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R

class SwipeResauAdapter(private var data: List<CardItem>, private val context: Context) :
    BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so they match an item only while the list order is unchanged.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused, so a new card is inflated on every call.
        val view = LayoutInflater.from(context).inflate(R.layout.card_reseau_item, parent, false)
        val re = RequestOptions()
        val img = view.findViewById<ImageView>(R.id.img_card_reseau)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.card_description)
        val indicator = view.findViewById<TextView>(R.id.txt_indicator)
        val item: CardItem = getItem(position) as CardItem
        Glide.with(context).load(item.imgRes).apply(re.centerCrop())
            .into(img)
        tvTitle.text = Wording.getString(item.title)
        description.text = Wording.getString(item.desc)
        // Uses the item's own id, not its position: item id 3 in a 5-item list shows "3/5".
        indicator.text = "${item.id}/${data.size}"
        return view
    }
}
