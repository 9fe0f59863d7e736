/*
 * Turns the action stream into capture-activity commands for two designtime selections: an
 * activity type picked from its list, and a proposition picked from its list. Each factory builds
 * an Epic that chains four Flow wrappers. Each wrapper collects its upstream through a private
 * collector that drops a value or forwards it downstream. The stages run in a fixed order: event
 * type, event name, item type, then mapping to a command. Later stages cast without checking, so
 * they depend on the stages before them.
 */
package app.capture2

import app.activitytype.model.ActivityType
import epic.Epic
import com.zalbetia.mxo.internal.designtime.ui.UiEvents
import com.zalbetia.mxo.internal.services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import propositions2.Proposition

/**
 * Holds no state; each collection of an epic's flow runs every stage afresh.
 */
object SelectionFlows {
    // Maps selections from the designtime activity type list to activity type updates.
    @JvmStatic
    fun activityListSelectionFactory(): Epic = Epic { _: ServiceLocator, actions: Flow<Any>, _ ->
        actions
            .designtimeEventFlow()
            .activityListSelectionFlow()
            .activityPayloadFlow()
            .activitySelectionMapper()
    }

    /**
     * Wraps the upstream lazily; nothing is read until the returned flow is collected.
     */
    private fun Flow<Any>.designtimeEventFlow() = DesigntimeEventFlow(this)
    private class DesigntimeEventFlow(private val upstream: Flow<Any>) : Flow<Any> {
        // Each upstream emission goes through a fresh filtering collector wrapped around the
        // downstream one, so the flow stays cold and suspends along with its downstream.
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(DesigntimeEventCollector(collector))

        class DesigntimeEventCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Any other action is dropped here, which lets the following stages cast every
                // value to PropositionSelectedEvent.
                if (value is UiEvents.PropositionSelectedEvent) {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Any>.activityListSelectionFlow() = ActivityListSelectionFlow(this)

    private class ActivityListSelectionFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(ActivityListSelectionFilter(collector))

        class ActivityListSelectionFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The cast relies on designtimeEventFlow running first; if this stage came earlier
                // in the chain, a non-event action would throw ClassCastException. Events from
                // other lists, such as the proposition list, stop here.
                if ((value as UiEvents.PropositionSelectedEvent).eventName() == "DESIGNTIME_ACTIVITY_TYPE_LIST_ACTIVITY_SELECTED_EVENT") {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Any>.activityPayloadFlow() = ActivityPayloadFlow(this)
    private class ActivityPayloadFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(ActivityPayloadFilter(collector))

        class ActivityPayloadFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val item = (value as UiEvents.PropositionSelectedEvent).item()
                // An event with the activity list name but a different item, for example a
                // Proposition, passes the name check and is dropped here without error.
                if (item is ActivityType) {
                    collector.emit(item)
                }
            }
        }
    }

    private fun Flow<Any>.activitySelectionMapper() = ActivitySelectionMapper(this)
    private class ActivitySelectionMapper(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(ActivitySelectedEventMapper(collector))

        class ActivitySelectedEventMapper(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The unchecked cast holds because only ActivityType items get past the payload
                // filter.
                val activityType = value as ActivityType
                val mappedAction = CaptureActivityCommand.UpdateCaptureActivityActivityType(activityType)
                collector.emit(mappedAction)
            }
        }
    }

    // Maps selections from the designtime proposition list to proposition updates.
    @JvmStatic
    fun propositionSelectionFactory(): Epic = Epic { _: ServiceLocator, actions: Flow<Any>, _ ->
        actions
            .propositionEventFlow()
            .propositionSelectionFlow()
            .propositionPayloadFlow()
            .propositionSelectionMapper()
    }

    /**
     * Same event-type filter as the activity pipeline, kept as a separate class; the two pipelines
     * share no instances or state.
     */
    private fun Flow<Any>.propositionEventFlow() = PropositionEventFlow(this)
    private class PropositionEventFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(PropositionEventCollector(collector))

        class PropositionEventCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is UiEvents.PropositionSelectedEvent) {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Any>.propositionSelectionFlow() = PropositionSelectionFlow(this)

    private class PropositionSelectionFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(PropositionSelectionFilter(collector))

        class PropositionSelectionFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Relies on propositionEventFlow running first. Activity-list events stop here, so
                // one action stream can feed both epics without either emitting the other's
                // command.
                if ((value as UiEvents.PropositionSelectedEvent).eventName() == "DESIGNTIME_PROPOSITION_LIST_PROPOSITION_SELECTED_EVENT") {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Any>.propositionPayloadFlow() = PropositionPayloadFlow(this)
    private class PropositionPayloadFlow(private val upstream: Flow<Any>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(PropositionPayloadFilter(collector))

        class PropositionPayloadFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val item = (value as UiEvents.PropositionSelectedEvent).item()
                // Items that are not Propositions are dropped, so the cast in the mapper stage
                // holds.
                if (item is Proposition) {
                    collector.emit(item)
                }
            }
        }
    }

    private fun Flow<Any>.propositionSelectionMapper() = PropositionSelectionMapper(this)
    private class PropositionSelectionMapper(private val upstream: Flow<Any>) : Flow<Any> {
        // Returns once the upstream completes; an exception thrown by any stage's emit, such as a
        // failed cast, propagates out of this collect.
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(PropositionSelectedEventMapper(collector))
        }

        class PropositionSelectedEventMapper(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                val proposition = value as Proposition
                // Each proposition selection becomes exactly one command sent downstream.
                val mappedAction = CaptureActivityCommand.UpdateCaptureActivityProposition(proposition)
                collector.emit(mappedAction)
            }
        }
    }
}
