/*
 * Shows insurance contracts as cards in a RecyclerView. setChange replaces the list and redraws
 * every row, and onCreateViewHolder inflates item_new_assurance for each row. ViewHolder.bind
 * fills a card from one AssuranceItem: it sets the Wording labels, and it takes the IMEI and the
 * target of the "learn more" button from the first covered equipment. It also writes a message
 * built from the subscription date and the amount. The partner identifier then chooses the card
 * title and which of the message and IMEI views are visible.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.ConvertUtility
import fr.allano.a360dataloader.objetjson.Assurances
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.extensions.toPx

class AssuancesAdapter(val activity :Activity) : RecyclerView.Adapter<AssuancesAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setChange is called.
     */
    private var items: List<Assurances.AssuranceItem> = mutableListOf<Assurances.AssuranceItem>()

    override fun getItemCount(): Int {
       return items.size
    }

    fun setChange(items: List<Assurances.AssuranceItem>) {
        this.items = items
        // The given list is stored by reference, and notifyDataSetChanged rebinds every visible
        // row with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.item_new_assurance, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(assuranceItem: Assurances.AssuranceItem) {

            // itemCount is the adapter's total. When it is more than one, each card gets a fixed
            // 310 by 260 size converted with toPx. With a single item the existing layout params
            // are left untouched.
            if (itemCount > 1) {
                val params = LinearLayout.LayoutParams(
                    310.toPx, 260.toPx
                )
                itemView.findViewById<FrameLayout>(R.id.card_item_assurance).layoutParams = params
            }

            itemView.findViewById<TextView>(R.id.txt_assurance_imei).text = Wording.getString("label_assurance_imei")
            itemView.findViewById<Button>(R.id.btn_savoir_plus_assurance).text = Wording.getString("title_activity_savoir_plus_bbox")

            // The IMEI and the button target come only from the first covered equipment. A null or
            // empty list leaves tv_imei empty and the button without a listener.
            itemView.findViewById<TextView>(R.id.tv_imei).text = ""
            // Recycled holders would otherwise keep the click target of an item bound earlier, so
            // the listener is cleared before it may be set again.
            itemView.findViewById<Button>(R.id.btn_savoir_plus_assurance).setOnClickListener(null)
            assuranceItem.equipementsCouverts?.let {
                if (it.size > 0) {
                    itemView.findViewById<TextView>(R.id.tv_imei).text =
                        assuranceItem.equipementsCouverts[0]?.imei
                    assuranceItem.equipementsCouverts[0].contratServices?.let {
                        // The listener is attached only when the first equipment's contratServices
                        // and the offer's partenaire are both non-null.
                        assuranceItem.offrePartenaire?.partenaire?.let {
                            itemView.findViewById<Button>(R.id.btn_savoir_plus_assurance)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {

                                        // The URL is built at click time from the "assurance_url"
                                        // key, the partner identifiant and the first equipment's
                                        // noReference. It opens in WebviewActivity under the title
                                        // "Assurances".
                                        WebviewActivity.showWebViewActivity(
                                            activity, Url360Utils.buildUrl(
                                                "assurance_url",
                                                assuranceItem.offrePartenaire.partenaire.identifiant,
                                                assuranceItem.equipementsCouverts[0].contratServices.noReference
                                            ), "Assurances"

                                        )
                                    }
                                })
                        }
                    }
                }
            }

            // The Wording template receives the short form of dateAdhesion and montantTTC, and a
            // euro sign is added after the formatted text. For example, an amount of 9.99 ends the
            // message with "9.99€".
            itemView.findViewById<TextView>(R.id.tv_message_to_user).text = Wording.getString("label_assurance_message_to_client").format(ConvertUtility.stringShortDate(assuranceItem.dateAdhesion),
                assuranceItem.offrePartenaire?.montantTTC) + "\u20ac"

            assuranceItem.offrePartenaire?.partenaire?.let {
                assuranceItem.offrePartenaire.partenaire.identifiant?.let {

                    // The identifier sets the title and visibility. "1" shows the message and
                    // hides both IMEI views. "2" and "4" hide the message and show the IMEI views.
                    // "3" shows all three. Any other value, or a null partner or identifier,
                    // leaves the title and visibilities as the layout or a previous binding left
                    // them.
                    when (it) {
                        "1" -> {
                            itemView.findViewById<TextView>(R.id.txt_assurance_app_nomad).text =  Wording.getString("title_assurance_app_nomad", "Assurance appareils nomades")
                            itemView.findViewById<TextView>(R.id.tv_message_to_user).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.txt_assurance_imei).visibility =
                                View.GONE
                            itemView.findViewById<TextView>(R.id.tv_imei).visibility =
                                View.GONE
                        }
                        "2" -> {
                            // "2" and "3" share this title and differ only in whether
                            // tv_message_to_user is visible.
                            itemView.findViewById<TextView>(R.id.txt_assurance_app_nomad).text =   Wording.getString("title_assurance_mobile", "Assurance Mobile")

                            itemView.findViewById<TextView>(R.id.tv_message_to_user).visibility =
                                View.GONE
                            itemView.findViewById<TextView>(R.id.txt_assurance_imei).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_imei).visibility =
                                View.VISIBLE
                        }
                        "3" -> {
                            itemView.findViewById<TextView>(R.id.txt_assurance_app_nomad).text =   Wording.getString("title_assurance_mobile", "Assurance Mobile")

                            itemView.findViewById<TextView>(R.id.tv_message_to_user).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.txt_assurance_imei).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_imei).visibility =
                                View.VISIBLE
                        }
                        "4" -> {
                            itemView.findViewById<TextView>(R.id.txt_assurance_app_nomad).text =   Wording.getString("title_assurance_byself_", "Assurance BySafe Terminal")

                            itemView.findViewById<TextView>(R.id.tv_message_to_user).visibility =
                                View.GONE
                            itemView.findViewById<TextView>(R.id.txt_assurance_imei).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tv_imei).visibility =
                                View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }

        }
    }
}
