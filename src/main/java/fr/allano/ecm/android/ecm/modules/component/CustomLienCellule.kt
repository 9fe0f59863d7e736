/*
 * Inflates a fixed row layout into this RelativeLayout and fills its title, subtitle and icon from
 * XML attributes read once at construction. The constructor stores the attributes in fields,
 * recycles the typed array, then calls init(), which sets each child's visibility and content;
 * nothing changes them afterwards.
 */
package fr.allano.ecm.android.ecm.modules.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import kotlinx.android.synthetic.main.view_custom_lien_cellule.view.*

class CustomLienCellule @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        RelativeLayout(context, attrs, defStyleAttr) {

    private var mSubtitle: String? = null
    private var backgroundImage: Drawable? = null
    private var isIconeVisible : Boolean? = false
    private var isDescriptionVisible : Boolean? = false
    private var mtitle: String? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_lien_cellule,this,true)
        // Attributes are read by position in the CustomLienCellule styleable array: 0 subtitle, 1
        // drawable, 2 description flag, 3 icon flag, 4 title. Missing booleans default to false.
        context.obtainStyledAttributes(attrs,R.styleable.CustomLienCellule).let {
            backgroundImage = it.getDrawable(1)
            mSubtitle = it.getString(0)
            mtitle = it.getString(4)
            isIconeVisible = it.getBoolean(3,false)
            isDescriptionVisible = it.getBoolean(2,false)

            it.recycle()
        }

        init()
    }

    private fun init(){

        if(mtitle != null) {
            tvTitle.visibility = View.VISIBLE
        }else{
            tvTitle.visibility = View.GONE
        }
        tvTitle.text = Wording.getString(mtitle)

        // The subtitle is only touched when the description flag is set; otherwise tvSubtitle
        // keeps whatever state the inflated layout gives it.
        if (isDescriptionVisible == true){

            if(mSubtitle != null) {
                tvSubtitle.visibility = View.VISIBLE
            }else{
                tvSubtitle.visibility = View.GONE
            }
            tvSubtitle.text = Wording.getString(mSubtitle)
        }
        if (isIconeVisible == true){
            // With the icon flag on but no drawable, the image is hidden and its background is set
            // to null.
            img_lien.visibility = when (backgroundImage) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            img_lien.setBackground(backgroundImage)
        }

    }
}
