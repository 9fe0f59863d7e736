package app.ui.holders

import android.content.Context
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.appbar.MaterialToolbar
import app.convert.LazyUtils.lazyOperation
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * Represents the holder for a loading state UI layout.
 */
internal class LoadingScreen(context: Context) : BaseScreen(
    context = context,
    layoutRes = LayoutIds.loading_screen
) {
    /**
     * View ID for the body area.
     */
    val bodyId = ViewIds.loading_body

    /**
     * View ID for the footer section.
     */
    val footerId = ViewIds.loading_footer

    /**
     * View ID for the container used for fragment transactions.
     */
    val containerId = ViewIds.loading_fragment_container

    /**
     * The FragmentContainerView used to host fragments.
     */
    private val containerView by lazyOperation {
        // Looked up with containerId, the same ID exposed for fragment transactions, so both refer
        // to one FragmentContainerView.
        view.findViewById<FragmentContainerView>(containerId)
    }

    /**
     * Toolbar instance used within the loading screen layout.
     */
    val toolbar: MaterialToolbar by lazyOperation {
        // Returns null when the layout lacks this ID, including when BaseScreen fell back to an
        // empty View.
        view.findViewById<MaterialToolbar>(ViewIds.loading_toolbar)
    }

    /**
     * ProgressBar to indicate ongoing loading activities.
     */
    val progressBar: ProgressBar by lazyOperation {
        view.findViewById<ProgressBar>(ViewIds.loading_progress)
    }
}
