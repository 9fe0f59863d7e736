/*
 * Shows and hides a loading ImageView whose background must be an AnimationDrawable, or else the
 * cast throws.
 */
package fr.allano.ecm.android.ecm.modules.utils

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

object ECMAnimationUtils {

    @JvmStatic
    fun startLoaderAnimation(loadingImageView: ImageView, layout: FrameLayout? = null) {
        // The optional layout changes visibility at once on the calling thread, while the image
        // view work is posted to the main looper.
        if (layout != null) {
            layout.visibility = View.VISIBLE
        }
        Handler(Looper.getMainLooper()).post {
            loadingImageView.visibility = View.VISIBLE
            loadingImageView.bringToFront()
            val animationDrawable = loadingImageView.background as AnimationDrawable
            animationDrawable.start()
        }
    }

    @JvmStatic
    fun stopLoaderAnimation(loadingImageView: ImageView, layout: FrameLayout? = null) {
        if (layout != null) {
            layout.visibility = View.GONE
        }
        Handler(Looper.getMainLooper()).post {
            val animationDrawable = loadingImageView.background as AnimationDrawable
            animationDrawable.stop()
            loadingImageView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun startLoaderAnimation(view: ImageView) = startLoaderAnimation(view, null)

    @JvmStatic
    fun stopLoaderAnimation(view: ImageView) = stopLoaderAnimation(view, null)

}
