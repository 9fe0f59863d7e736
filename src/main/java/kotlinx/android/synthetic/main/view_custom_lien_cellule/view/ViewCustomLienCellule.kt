package kotlinx.android.synthetic.main.view_custom_lien_cellule.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.allano.ecm.android.R

/*
 * The views of layout view_custom_lien_cellule, by their ids, as the Kotlin Android Extensions gave
 * them to CustomLienCellule.
 */

val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)

val View.tvSubtitle: TextView get() = findViewById(R.id.tvSubtitle)

val View.img_lien: ImageView get() = findViewById(R.id.img_lien)
