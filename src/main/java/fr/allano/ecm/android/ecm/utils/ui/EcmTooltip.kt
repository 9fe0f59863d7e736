/*
 * Builds Balloon tooltips in a dark or light style. The short overload forwards to the full one,
 * which configures the builder, builds the balloon and then fills its title, subtitle and icon
 * views. Each helper shows its view when a value is given and sets it GONE on null, so unused
 * parts collapse.
 */
package fr.allano.ecm.android.ecm.utils.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import fr.allano.ecm.android.R

object EcmTooltip {
/**
 * Puts isDark before subTitle; title and icon stay null, so both views are hidden.
 */
@JvmStatic
fun create(
    context: Context,
    arrowPosition: Float,
    orientation: ArrowOrientation,
    isDark: Boolean,
    subTitle: String
): Balloon {
    return create(context, arrowPosition, orientation, subTitle, isDark = isDark)
}

@JvmStatic
fun create(
    context: Context,
    arrowPosition: Float = 0.5f,
    arrowOrientation: ArrowOrientation,
    subTitle: String?,
    iconRes: Int? = null,
    title: String? = null,
    isDark: Boolean = true,
): Balloon {
    // The arrow colour and layout follow isDark alone; the transparent background leaves the
    // layout to draw the body.
    val color = if (isDark) R.color.tertiary else R.color.trilogy_white
    val layout = if (isDark) R.layout.item_tooltip_dark else R.layout.item_tooltip_light
    with(Balloon.Builder(context)) {
        setArrowSize(10)
        setArrowPosition(arrowPosition)
        setArrowOrientation(arrowOrientation)
        setArrowColorResource(color)
        setCornerRadius(4f)
        setMarginLeft(8)
        setMarginRight(8)
        setBackgroundColorResource(R.color.trans)
        setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
        setLayout(layout)
        setElevation(2) // also to cast shadow
        setBalloonAnimation(BalloonAnimation.CIRCULAR)
        setLifecycleOwner(lifecycleOwner)
        setDismissWhenClicked(true) // dismiss on click
        setArrowDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tooltip_arrow))
        // Lookups use the built balloon's content view, so both layouts must hold all three ids;
        // return exits create with this balloon.
        build().apply {
            updateTextView(getContentView().findViewById(R.id.id_tooltip_title), title)
            updateTextView(getContentView().findViewById(R.id.id_tooltip_subtitle), subTitle)
            updateImageView(context, getContentView().findViewById(R.id.id_tooltip_icon), iconRes)
            return this
        }
    }
}

}

private fun updateImageView(context: Context, view: ImageView, iconRes: Int?) {
    iconRes?.let {
        view.setImageDrawable(ContextCompat.getDrawable(context, it))
        view.visibility = View.VISIBLE
    } ?: run {
        view.visibility = View.GONE
    }
}

private fun updateTextView(view: TextView, text: String?) {
    text?.let {
        view.text = text
        view.visibility = View.VISIBLE
    } ?: run {
        view.visibility = View.GONE
    }
}
