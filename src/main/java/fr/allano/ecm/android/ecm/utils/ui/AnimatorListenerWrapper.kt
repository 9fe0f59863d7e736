package fr.allano.ecm.android.ecm.utils.ui

import android.animation.Animator

/**
 * An animator listener whose callbacks do nothing, so that a caller overrides only the ones it
 * needs.
 */
open class AnimatorListenerWrapper : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {}
    override fun onAnimationEnd(animator: Animator?) {}
    override fun onAnimationCancel(animator: Animator?) {}
    override fun onAnimationRepeat(animator: Animator?) {}
}
