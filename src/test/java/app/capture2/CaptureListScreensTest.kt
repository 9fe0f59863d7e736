package app.capture2

import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.attributes.ElveLorAction
import app.attributes.registerReducer as registerAttributeListState
import activitytypes.ActivityTypesPresenter
import app.activitytype.model.ActivityType
import app.braveto.StorePresenter
import app.epic4.find
import app.propositions2.PropositionsListAction
import app.propositions2.PropositionsListReducer
import data.callback.SearchPresenter
import menu.state.itemsSelector
import menu.state.registerReducer as registerMenuState
import propositions2.Proposition
import app.capture2.registerReducer as registerCaptureActivityState
import app.convert.TokenValue
import designtime.ActivityTypeListAction
import designtime.register as registerActivityTypeListState
import app.capture.CaptureActivityDirection
import app.capture.attribute.createEffect
import app.customer.AttributeType
import app.customer.ElveLor
import app.ids.StringIds
import app.ids.ViewIds
import app.logging3.Logger2
import app.navigation.NavigationAction
import app.propositions.PropositionListDirection
import com.zalbetia.mxo.internal.designtime.activitytype.ui.ActivityTypeListScopeFragment
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.ui.CustomerAttributesListScopeFragment
import com.zalbetia.mxo.internal.designtime.propositions.propositionslist.ui.PropositionListScopeFragment
import com.zalbetia.mxo.internal.designtime.ui.DesignTimeActivity
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import dispatchers.CoroutineDispatchers
import epic.CaptureEpic
import navigation.NavigationDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routes.NavigationRoute
import store.ActionDispatcher
import store.BufferedStore
import store.EmptyStore
import store.MapState
import store.Reducer
import store.ReducerHolder
import store.applyMiddleware
import store.createStore
import ui.text.FontSpan
import ui.text.appendSpannedSuffix
import java.time.Duration
import java.util.Deque

/**
 * The admin mode's capture list screens: the capture activity's fetch and sync actions and the
 * capture attribute's effect put the activity type list, the proposition list and the customer
 * attribute list on the navigation stack, and the admin activity shows them.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureListScreensTest {

    @After
    fun clearLocator() {
        ServiceLocator.instance = null
    }

    /** What the starters dispatched. */
    private val dispatched = mutableListOf<Any>()

    /** Runs [starter] as the store would, and shows the stack it leaves on the admin activity. */
    private fun open(starter: CaptureEpic, expected: NavigationDirection, store: EmptyStore? = null): DesignTimeActivity {
        var stack: Deque<NavigationDirection>? = null
        val dispatcher = ActionDispatcher { action ->
            if (action is NavigationAction.UpdateNavigationStack) stack = action.stack
            dispatched += action
            store?.dispatch(action) ?: action
        }
        starter.run(ServiceLocator(), dispatcher) { store?.state as? MapState ?: MapState() }
        assertEquals(expected, stack?.peek())

        val activity = Robolectric.buildActivity(DesignTimeActivity::class.java).setup().get()
        activity.navigate(stack!!)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun storeOf(holder: ReducerHolder): EmptyStore {
        @Suppress("UNCHECKED_CAST")
        val store = createStore(MapState(), MapState(), Logger2.noOp, true, holder.reducer as Reducer<Any>, applyMiddleware())
        return BufferedStore(store, Logger2.noOp)
    }

    private fun RecyclerView.rows(id: Int = ViewIds.radioButton): List<RadioButton> {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById(id) }
    }

    /**
     * The capture activity's type is selected on the list; a tap selects a row, and typed text
     * filters the list by name.
     */
    @Test
    fun fetchActionOpensTheActivityTypeListOnTheChosenType() {
        val purchase = ActivityType(TokenValue("Purchase"), ActivityType.fromString("et-1"))
        val refund = ActivityType(TokenValue("Refund"), ActivityType.fromString("et-2"))
        val store = storeOf(ReducerHolder().apply { registerActivityTypeListState(); registerCaptureActivityState() })
        store.dispatch(CaptureActivityCommand.UpdateCaptureActivityActivityType(refund))
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_ACTIVITY_TYPE_LIST_PRESENTER, ActivityTypesPresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT))
        }
        val activity = open(CaptureActivityFetchAction.createFetchAction(), CaptureActivityDirection, store)
        val looper = shadowOf(Looper.getMainLooper())
        store.dispatch(ActivityTypeListAction.UpdateActivityTypes(listOf(purchase, refund)))
        looper.idle()

        val screen = find(activity.supportFragmentManager, ActivityTypeListScopeFragment::class.java)!!.requireView()
        val list = screen.findViewById<RecyclerView>(ViewIds.list_recycler_view)
        assertTrue(ActivityTypeListAction.UpdateSelectedActivityType(refund) in dispatched)
        list.rows()[0].performClick()
        looper.idle()
        assertEquals(listOf("Purchase" to true, "Refund" to false), list.rows().map { it.text.toString() to it.isChecked })

        screen.findViewById<EditText>(ViewIds.single_choice_input).setText("pur")
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(listOf("Purchase"), list.rows().map { it.text.toString() })
    }

    private val fibre = Proposition(
        name = TokenValue("Fibre"), id = Proposition.toPropositionId("p-1"),
        children = listOf(Proposition(name = TokenValue("Fibre Pro"), id = Proposition.toPropositionId("p-2"))),
    )

    /** Shows [propositions] on the proposition list that the sync action opens; gives its store and list. */
    private fun openPropositions(vararg propositions: Proposition): Pair<EmptyStore, RecyclerView> {
        val store = storeOf(ReducerHolder().apply { registerMenuState(); PropositionsListReducer.register(this); registerAttributeListState() })
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_PROPOSITION_LIST_PRESENTER, SearchPresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT))
        }
        val activity = open(CaptureActivitySyncAction.createSyncAction(), PropositionListDirection.instance, store)
        store.dispatch(PropositionsListAction.UpdatePropositions(propositions.toList()))
        shadowOf(Looper.getMainLooper()).idle()
        return store to find(activity.supportFragmentManager, PropositionListScopeFragment::class.java)!!.requireView().findViewById(ViewIds.list_recycler_view)
    }

    /**
     * A tap selects a proposition; its arrow shows its children, and the menu's back shows the
     * level left.
     */
    @Test
    fun syncActionOpensThePropositionListWithItsChildren() {
        val looper = shadowOf(Looper.getMainLooper())
        val mobile = Proposition(name = TokenValue("Mobile"), id = Proposition.toPropositionId("p-3"))
        val (store, list) = openPropositions(mobile, fibre)
        fun shown() = list.rows(ViewIds.propositionLabel).map { it.text.toString() to it.isChecked }
        list.rows(ViewIds.propositionLabel)[1].performClick()
        looper.idle()
        assertEquals(listOf("Fibre" to false, "Mobile" to true), shown())

        list.getChildAt(0).findViewById<android.view.View>(ViewIds.propositionArrow).performClick()
        looper.idle()
        assertEquals(listOf("Fibre Pro" to false), shown())

        itemsSelector(store.state as MapState).first().performCustomBack!!.invoke()
        looper.idle()
        assertEquals(listOf("Fibre" to false, "Mobile" to true), shown())
    }

    /** A child chosen after its parent's arrow keeps the menu's submit enabled once back shows the level left. */
    @Test
    fun childChosenKeepsSubmitEnabledAfterBack() {
        val looper = shadowOf(Looper.getMainLooper())
        val (store, list) = openPropositions(fibre)
        fun submit() = itemsSelector(store.state as MapState).first()
        list.rows(ViewIds.propositionLabel)
        list.getChildAt(0).findViewById<android.view.View>(ViewIds.propositionArrow).performClick()
        looper.idle()
        list.rows(ViewIds.propositionLabel)[0].performClick()
        looper.idle()
        assertTrue(submit().enabled)

        submit().performCustomBack!!.invoke()
        looper.idle()
        assertEquals(listOf("Fibre"), list.rows(ViewIds.propositionLabel).map { it.text.toString() })
        assertTrue(submit().enabled)
    }

    /**
     * The list shows what its presenter gives; a type button filters it, the action button clears
     * the filter, and a keyed attribute's row carries a suffix after its name.
     */
    @Test
    fun attributeEffectOpensTheCustomerAttributeListFilteredByType() {
        val store = storeOf(ReducerHolder().apply { registerAttributeListState() })
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_LIST_PRESENTER, StorePresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT))
        }
        val activity = open(createEffect(), NavigationRoute.captureAttributes)
        val looper = shadowOf(Looper.getMainLooper())
        store.dispatch(
            ElveLorAction.UpdateCustomerAttributes(
                listOf(
                    ElveLor(id = ElveLor.idFromString("1"), type = AttributeType.NUMERIC, name = "Age", modifiable = true),
                    ElveLor(id = ElveLor.idFromString("2"), type = AttributeType.BOOLEAN, name = "Opt-in", modifiable = true),
                    ElveLor(id = ElveLor.idFromString("3"), type = AttributeType.SYMBOLIC, name = "Client", externalApiKeyName = "crm"),
                ),
            ),
        )
        looper.idle()

        val screen = find(activity.supportFragmentManager, CustomerAttributesListScopeFragment::class.java)!!
        val list = screen.requireView().findViewById<RecyclerView>(ViewIds.thunderhead_list_view)
        assertEquals(3, list.adapter!!.itemCount)

        val types = screen.requireView().findViewById<RadioGroup>(ViewIds.single_choice_options)
        assertEquals(5, types.childCount)
        types.check(types.getChildAt(2).id)
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(1, list.adapter!!.itemCount)

        screen.requireView().findViewById<android.view.View>(ViewIds.thunderhead_list_action_button).performClick()
        looper.idle()
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(list.rows().any { it.text.startsWith("Client    ") })
    }

    /** A row of an attribute with no name, bound in a row that showed another, shows no name of its own. */
    @Test
    fun unnamedAttributeRowKeepsNoOtherRowsName() {
        val store = storeOf(ReducerHolder().apply { registerAttributeListState() })
        ServiceLocator.instance = ServiceLocator().apply {
            register(ServiceLocatorKeyDesignTime.DESIGNTIME_CUSTOMER_ATTRIBUTES_LIST_PRESENTER, StorePresenter(store, Logger2.noOp, CoroutineDispatchers.DEFAULT))
        }
        val activity = open(createEffect(), NavigationRoute.captureAttributes)
        val looper = shadowOf(Looper.getMainLooper())
        val age = ElveLor(id = ElveLor.idFromString("1"), type = AttributeType.NUMERIC, name = "Age", modifiable = true)
        val optIn = ElveLor(id = ElveLor.idFromString("2"), type = AttributeType.BOOLEAN, name = "Opt-in", modifiable = true)
        store.dispatch(ElveLorAction.UpdateCustomerAttributes(listOf(age, optIn)))
        looper.idle()
        val screen = find(activity.supportFragmentManager, CustomerAttributesListScopeFragment::class.java)!!
        val list = screen.requireView().findViewById<RecyclerView>(ViewIds.thunderhead_list_view)
        list.rows()

        val unnamed = ElveLor(id = ElveLor.idFromString("3"), type = AttributeType.NUMERIC, modifiable = true)
        store.dispatch(ElveLorAction.UpdateCustomerAttributes(listOf(age, optIn, unnamed)))
        looper.idle()

        assertEquals(listOf("", "Age", "Opt-in"), list.rows().map { it.text.toString() })
    }

    /** The suffix's font starts after the name even when the name holds the suffix's text. */
    @Test
    fun suffixFontStartsAfterANameHoldingTheSuffixText() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val title = context.getString(StringIds.UNKNOWN)
        val text = "Client $title".appendSpannedSuffix(context)
        assertEquals(text.length - title.length, text.getSpanStart(text.getSpans(0, text.length, FontSpan::class.java).single()))
    }
}
