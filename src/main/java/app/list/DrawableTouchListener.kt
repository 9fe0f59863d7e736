package app.list

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Listener to detect `MotionEvent.ACTION_DOWN`, and invoke [onDrawableTouched],
 * when the [MotionEvent] falls withing the bounds of a given
 * [TextView.getCompoundDrawables] at index [position].
 */
internal abstract class DrawableTouchListener(
  view: TextView,
  position: Int,
  private val touchSlop: Int = 10
) : View.OnTouchListener {

  /**
   * Read once at construction from the left, top, right, bottom array, so a drawable set later is
   * not seen.
   */
  private var drawable: Drawable? = view.compoundDrawables.run {
    when {
      size == 4 -> get(position)
      else -> null
    }
  }

  /**
   * Only an ACTION_DOWN inside the bounds is consumed. All other events return false, so the view
   * handles them.
   */
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN &&
      drawable != null &&
      drawable?.bounds != null &&
      isInDrawableBounds(event.x.toInt(), event.y.toInt(), v, drawable!!.bounds, touchSlop)
    ) return onDrawableTouched()

    return false
  }

  abstract fun isInDrawableBounds(x: Int, y: Int, view: View, drawableBounds: Rect, touchSlop: Int): Boolean
  abstract fun onDrawableTouched(): Boolean

  companion object

  /**
   * Listener to detect `MotionEvent.ACTION_DOWN`, and invoke [onDrawableTouched],
   * when the [MotionEvent] falls withing the bounds of a [TextView.getCompoundDrawables].
   */
  internal abstract class TextViewRightDrawableTouchListener(
    view: TextView
  ) : DrawableTouchListener(view, 2) {
    override fun isInDrawableBounds(x: Int, y: Int, view: View, drawableBounds: Rect, touchSlop: Int): Boolean {
      // This is the right drawable area widened by touchSlop on each side. For example, width 400,
      // right padding 16, drawable 48 and slop 10 accept x from 326 to 394.
      return x >= (view.width - view.paddingRight - drawableBounds.width() - touchSlop) &&
        x <= (view.width - view.paddingRight + touchSlop) &&
        y >= (view.paddingTop - touchSlop) &&
        y <= (view.height - view.paddingBottom + touchSlop)
    }
  }
}
