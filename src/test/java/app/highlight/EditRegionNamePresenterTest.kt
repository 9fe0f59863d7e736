package app.highlight

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import com.zalbetia.mxo.internal.services.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The admin mode's pop-over: when the highlighter's tapped element is the root of a configured
 * interaction, the presenter opens the pop-over over it on the region tab, titled with the
 * interaction's name and listing the interaction's on-load activities.
 */
@RunWith(RobolectricTestRunner::class)
class EditRegionNamePresenterTest {

    @After
    fun tearDown() {
        ServiceLocator.instance = null
    }

    private fun texts(view: View, id: Int): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else listOfNotNull((view as? TextView)?.takeIf { it.id == id }?.text?.toString())

    @Test
    fun tappedRootElementOpensThePopoverWithItsRegionRows() {
        val popover = PopoverScene(Activity::class.java).popover
        assertEquals(listOf("Home"), texts(popover, ViewIds.title))
        assertEquals(listOf("Opened"), texts(popover, ViewIds.activityName))
        assertEquals(listOf("1"), texts(popover, ViewIds.activitiesTab))
    }
}
