package react.bridge.ext

import android.view.View
import android.view.ViewGroup

/**
 * Measures every child added to this view exactly to this view's measured size
 * and lays it out at the top-left corner.
 * */
inline fun ViewGroup.installChildLayoutListener() {
    // A ViewGroup holds a single hierarchy listener, so this replaces any listener set earlier.
    setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            // Uses the parent's last measured size; a child added before the parent is measured
            // gets 0 by 0.
            child?.measure(
                View.MeasureSpec.makeMeasureSpec(this@installChildLayoutListener.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this@installChildLayoutListener.measuredHeight, View.MeasureSpec.EXACTLY)
            )

            child?.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {
            // noop
        }

    })
}
