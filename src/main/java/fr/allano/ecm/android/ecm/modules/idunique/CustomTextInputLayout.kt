/*
 * Extends the Material text input layout so that an optional help icon can sit just after the
 * error text. A styled boolean, read when the view is built, decides whether the icon exists.
 * setErrorEnabled builds the icon once, inside the FrameLayout that holds the error view. setError
 * then shows or hides that container and shifts the icon by the measured width of the message. The
 * click listener must be set before the error is first enabled, because it is only read when the
 * icon is created.
 */
package fr.allano.ecm.android.ecm.modules.idunique

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.CanvasUtils
import fr.allano.ecm.android.ecm.modules.utils.ViewUtils
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo

/**
 * TextInputLayout customisé pour le projet
 */
open class CustomTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

    /**
     * View d'erreur
     */
    private var errorView: View? = null

    /**
     * Icone d'aide affichée à côté du message d'erreur
     */
    var helperImageView: ImageView? = null

    /**
     * Par défaut il n'y a pas d'icone
     */
    private var hasHelperIcon: Boolean = false

    /**
     * Listener de l'interogation en cas d'erreur
     */
    private var onErrorHelperClickListener: View.OnClickListener? = null

    /**
     * Init de la vue
     */
    init {
        setup(context, attrs)
    }

    /**
     * Set up des attributs
     */
    private fun setup(context: Context, attrs: AttributeSet) {
        // Reads the first attribute of the CustomTextInputLayout styleable and defaults to no
        // icon; the pooled TypedArray is recycled straight after reading.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0)
        hasHelperIcon = attributes.getBoolean(
            0,
            false
        )
        attributes.recycle()
    }

    /**
     * Set une erreur
     */
    override fun setError(text: CharSequence?) {
        super.setError(text)
        // A null text clears the error and hides the icon's container, which also holds the error
        // view.
        if (text == null) {
            (helperImageView?.parent as FrameLayout?)?.visibility = View.GONE
        } else {
            (helperImageView?.parent as FrameLayout?)?.visibility = View.VISIBLE
            helperImageView?.let { imageView ->
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                // L'icone est placée juste après la fin du texte d'erreur
                layoutParams.setMargins((errorView as TextView).paint.measureText(text.toString()).toInt() + CanvasUtils.dpToPx(context, 4f).toInt(), 0, 0, 0)
                imageView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Set si erreur activé ou non
     */
    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)

        // Disabling only delegates to the parent class; any icon already built is kept.
        if (!enabled)
            return

        try {
            // Si le bouton d'aide n'est pas encore créé, on modifie la vue d'erreur
            if (helperImageView == null) {
                // The error view exists only after super.setErrorEnabled(true), so this lookup
                // must follow that call.
                errorView = findViewById(R.id.textinput_error)
                errorView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL }

                if (hasHelperIcon) {
                    // On ajoute le bouton d'aide sur erreur en plus
                    (errorView?.parent as FrameLayout).let { frameLayout ->
                        helperImageView = ImageView(context)
                        helperImageView?.setImageResource(R.drawable.ic_ico_aide_question)
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL

                        // Index 0 draws the icon beneath the error text. Both views use start
                        // gravity, so only the margin set in setError moves the icon horizontally.
                        frameLayout.addView(helperImageView, 0, layoutParams)
                        // With no custom listener, a click shows the ECM popup with MDP_INVALIDE
                        // on this layout.
                        if (onErrorHelperClickListener == null)
                            helperImageView?.setOnClickListener { ViewUtils.showECMPopup(this@CustomTextInputLayout, ECMInfo.MDP_INVALIDE) }
                        else
                            helperImageView?.setOnClickListener(onErrorHelperClickListener)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a parent that is not a FrameLayout, is only logged and not
            // rethrown.
            e.printStackTrace()
            EcmLog.i("CustomTextInputLayout", "Error on CustomTextInputLayout $hasHelperIcon " + Unit)
        }
    }

    /**
     * Set le listener de l'icone d'erreur
     */
    fun setOnErrorHelperClickListener(onClickListener: View.OnClickListener){
        onErrorHelperClickListener = onClickListener
    }

    /**
     * Affiche ou masque le bouton
     */
    fun showOrHideHelperIcon(show: Boolean?) {
        // Both null and false hide the icon.
        helperImageView?.visibility = if(show == true) View.VISIBLE else View.GONE
    }
}
