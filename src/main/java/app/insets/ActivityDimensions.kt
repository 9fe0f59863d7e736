/*
 * Measures an activity's window and packs the results into one Dimensions value. getDimensions is
 * the entry point: it first awaits getViewBounds and getViewSize for the content view, each of
 * which posts to that view. It then posts the remaining reads to the main looper: platform bar
 * heights, action bar, insets, the visible frame and the real display size. It resumes with the
 * assembled result or the first thrown error.
 */
package app.insets

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object ActivityDimensions {

	private val actionBarBounds: (Activity) -> Bounds = ::computeActionBarBounds

	/**
	 * Top is the status bar height, or 0 when the resource is absent, and bottom sits one action
	 * bar height below it, or 0 with no action bar; a 63 px status bar and a 147 px action bar
	 * give 63 to 210.
	 */
	private fun computeActionBarBounds(activity: Activity): Bounds {
		val top = statusBarHeight(activity) ?: 0
		val actionBar = actionBarSize(activity)
		val bottom = actionBar?.let { it.height + (top) } ?: 0
		return BoundsFactory.createVertical(top, bottom)
	}

	private fun actionBarSize(activity: Activity): Rectangle? =
		activity.actionBar?.let { Rectangle(it.height) }

	private val actionBarSize: (Activity) -> Rectangle? = { activity ->
		actionBarSize(activity)
	}

	private fun bottomNavigationBarSize(activity: Activity): Rectangle {
		val identifier = activity.resources.getIdentifier(
			"navigation_bar_height", "dimen", "android"
		)
		// getIdentifier returns 0 when the platform has no such dimension, so the height falls
		// back to 0.
		val height =
			if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else 0
		return Rectangle(height)
	}

	private fun getBottomNavigationBarSize(activity: Activity) = bottomNavigationBarSize(activity)

	private val contentView: (Activity?) -> View? = { activity ->
		activity?.let { decorView(it)?.findViewById(android.R.id.content) }
	}

	private val decorView: (Activity?) -> View? = { it?.window?.decorView }

	private val displaySize: (Activity) -> Rectangle = { activity ->
		Point().also {
			// getRealSize puts width in x and height in y, so a 1080 by 2400 display becomes
			// Rectangle(height = 2400, width = 1080).
			activity.windowManager.defaultDisplay.getRealSize(it)
		}.let { point -> Rectangle(point.y, point.x) }
	}

	/**
	 * A missing resource yields null here, so each caller picks its own fallback.
	 */
	private val statusBarHeight: (Activity) -> Int? = { activity ->
		val identifier = activity.resources.getIdentifier(
			"status_bar_height", "dimen", "android"
		)
		if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else null
	}

	/**
	 * Same arithmetic as computeActionBarBounds, using the AppCompat support action bar.
	 */
	private val supportActionBarBounds: (AppCompatActivity) -> Bounds = {
		val top = statusBarHeight(it) ?: 0
		val actionBar = supportActionBarSize(it)
		val bottom = actionBar?.let { size -> size.height + (top) } ?: 0
		BoundsFactory.createVertical(top, bottom)
	}

	private val supportActionBarSize: (AppCompatActivity) -> Rectangle? = {
		it.supportActionBar?.let { Rectangle(it.height) }
	}

	/**
	 * Below Android R the deprecated stable insets are read; from R on, system bar insets ignoring
	 * visibility are read, so hidden bars still count. The result is null without a decor view or
	 * root insets.
	 */
	private val systemInsets: (Activity) -> SystemInsets? = { activity ->
		decorView(activity)?.let { View ->
			View.rootWindowInsets
		}?.let { windowInsets ->
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
				@Suppress("DEPRECATION")
				SystemInsets(
					windowInsets.stableInsetTop,
					windowInsets.stableInsetBottom,
					windowInsets.stableInsetLeft,
					windowInsets.stableInsetRight
				)
			} else {
				windowInsets.getInsetsIgnoringVisibility(
					WindowInsets.Type.systemBars()
				).let { insets ->
					SystemInsets(
						insets.top,
						insets.bottom,
						insets.left,
						insets.right
					)
				}
			}

		}
	}

	private val viewBounds = { view: View? ->
		view?.let {
			Bounds(it.top, it.bottom, it.left, it.right)
		}
	}

	/**
	 * A null view resumes with null at once; otherwise the read is posted to the view's queue so
	 * it runs on its UI thread after pending work, and a thrown error reaches the caller. The
	 * isActive checks skip resuming a cancelled caller.
	 */
	suspend fun getViewBounds(view: View?): Bounds? =
		suspendCancellableCoroutine { continuation ->
			if (continuation.isActive) {
				if (view == null) {
					continuation.resume(null)
				} else {
					view.post {
						try {
							val bounds = viewBounds(view)
							bounds?.let { it ->
								if (continuation.isActive) {
									continuation.resume(it)
								}
							}
						} catch (e: Throwable) {
							if (continuation.isActive) {
								continuation.resumeWithException(e)
							}
						}

					}
				}
			}
		}

	private val viewSize = { view: View?, measured: Boolean ->
		view?.let {
			if (measured) {
				Rectangle(it.measuredHeight, it.measuredWidth)
			} else Rectangle(it.height, it.width)
		}
	}

	/**
	 * measured picks measuredHeight and measuredWidth, the default, over the laid-out height and
	 * width; otherwise it behaves like getViewBounds.
	 */
	suspend fun getViewSize(view: View?, measured: Boolean = true): Rectangle? =
		suspendCancellableCoroutine { continuation ->
			if (view == null) {
				if (continuation.isActive) continuation.resume(null)
			} else {
				view.post {
					try {
						val rectangle = viewSize(view, measured)
						if (continuation.isActive) continuation.resume(rectangle)
					} catch (e: Throwable) {
						if (continuation.isActive) continuation.resumeWithException(e)
					}
				}
			}
		}

	private val windowVisibleBounds = { activity: Activity ->
		decorView(activity)?.let { view ->
			Rect().also { view.getWindowVisibleDisplayFrame(it) }.also {

				// When the visible frame reports no top offset, add the status bar height.
				if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)) {
					// Above Android Q a top of 0 is raised by the status bar height in place, so 0
					// becomes 63 for a 63 px bar.
					if (it.top == 0) {
						statusBarHeight(activity)?.let { height -> it.top += height }
					}
				}

			}.let {
				BoundsFactory.create(it.top, it.bottom, it.left, it.right)
			}
		}
	}

	suspend fun getDimensions(activity: Activity?): Dimensions? =
		if (activity == null) null else {
			val contentBounds = contentView(activity)?.let { getViewBounds(it) }
			val contentSize = contentView(activity)?.let { getViewSize(it) }
			val contentDimensions = ContentDimensions(
				contentBounds, contentSize
			)
			suspendCancellableCoroutine { continuation ->
				try {
					// Window and view measurements are read on the main thread.
					Handler(Looper.getMainLooper()).post {
						try {
							val display = displaySize(activity)
							// A missing status bar resource falls back to -9999999, which feeds
							// both the bounds bottom and the height.
							val statusBar = statusBarHeight(activity) ?: -9999999
							// AppCompat activities report the support action bar and others the
							// platform one; the display bounds span 0 to the real height and
							// width.
							val dimensions = Dimensions(
								StatusBarDimensions(
									BoundsFactory.createVertical(0, statusBar), Rectangle(statusBar)
								),
								contentDimensions,
								ActionBarDimensions(
									if (activity is AppCompatActivity) supportActionBarBounds(activity)
									else actionBarBounds(activity),
									if (activity is AppCompatActivity) supportActionBarSize(activity)
									else actionBarSize(activity)
								),
								systemInsets(activity),
								windowVisibleBounds(activity),
								DisplayDimensions(
									BoundsFactory.create(0, display.height, 0, display.width),
									display
								),
								activity.window.attributes.flags,
								BottomNavigationBarDimensionData(
									null,
									getBottomNavigationBarSize(activity)
								)
							)
							if (continuation.isActive) continuation.resume(dimensions)
						} catch (thrown: Throwable) {
							if (continuation.isActive) continuation.resumeWithException(
								thrown
							)
						}
					}
				} catch (thrown: Throwable) {
					// Catches failures from creating the main-thread handler or posting to it.
					if (continuation.isActive) continuation.resumeWithException(thrown)
				}
			}
		}
}
