/*
 * Drives a RecyclerView list of Proposition rows with a single selection. The owner supplies data
 * through setPropositions and setSelectedProposition, and each call rebinds every row. Binding
 * reads the list snapshot and selectedProposition to set each label's checked state and attach its
 * listeners. A label click stores the selection, calls onPropositionSelected and rebinds the row
 * clicked before it. On rows with children, the arrow reports its row through
 * onChildPropositionSelected. Exceptions during selection or binding are logged, not thrown.
 */
package data.callback

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.logging3.Logger2
import app.res.inflateViewWith
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import propositions2.Proposition
import viewholder.PropositionHolder

internal class PropositionAdapter(
    private val onPropositionSelected: (Proposition) -> Unit,
    private val onChildPropositionSelected: (Proposition) -> Unit
) : RecyclerView.Adapter<PropositionHolder>() {

    /**
     * Private snapshot: setPropositions and getPropositions both copy with toList, so later
     * changes to the caller's list never reach the adapter.
     */
    private var propositions: List<Proposition> = emptyList()
    /**
     * Compared by equality with each bound proposition to decide which row is checked; null leaves
     * every row unchecked.
     */
    private var selectedProposition: Proposition? = null
    /**
     * Holder whose label was clicked last, kept so that its row can be rebound when another label
     * is clicked.
     */
    private var selectedHolder: PropositionHolder? = null

    fun setPropositions(propositions: List<Proposition>) {
        this.propositions = propositions.toList()
        // After a new list, holders may show other items, so the remembered one is dropped.
        this.selectedHolder = null
        notifyDataSetChanged()
    }

    fun setSelectedProposition(proposition: Proposition?) {
        this.selectedProposition = proposition
        notifyDataSetChanged()
    }

    fun getPropositions(): List<Proposition> =
        this.propositions.toList()

    /**
     * The selection is stored before the previous row is rebound, so that rebind compares against
     * the new value and unchecks the old row.
     */
    private fun selectProposition(
        proposition: Proposition,
        holder: PropositionHolder,
        view: View
    ) {
        try {
            this.selectedProposition = proposition
            this.onPropositionSelected(proposition)

            this.selectedHolder?.let { previous ->
                this.notifyItemChanged(previous.adapterPosition)
            }

            this.selectedHolder = holder
        } catch (e: Exception) {
            // Falls back to the default logger when none is registered.
            val logger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Companion
            logger.error(e)
        }
    }

    /**
     * On ACTION_UP this also calls performClick. It returns false for every event, so the touch is
     * never consumed here.
     */
    private fun onParentTouch(view: View, motionEvent: MotionEvent) =
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            view.performClick()
            false
        } else {
            false
        }

    private fun notifyChildClicked(proposition: Proposition, view: View) {
        onChildPropositionSelected(proposition)
    }

    /**
     * Reports the proposition on ACTION_UP and, like onParentTouch, returns false for every event.
     */
    private fun onChildTouch(proposition: Proposition,
                             view: View,
                             motionEvent: MotionEvent) =
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            onChildPropositionSelected(proposition)
            false
        } else {
            false
        }

    override fun getItemCount(): Int =
        getPropositions().size

    /**
     * Every row uses one view type, and its value is the layout id that onCreateViewHolder
     * inflates.
     */
    override fun getItemViewType(position: Int): Int =
        LayoutIds.propositionItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropositionHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = parent.context.inflateViewWith(
            id = viewType,
            root = parent,
            attachToRoot = false
        )

        return PropositionHolder(view)
    }

    override fun onBindViewHolder(holder: PropositionHolder, position: Int) =
        holder.bindPropositionHolder(position)

    private fun PropositionHolder.bindPropositionHolder(
        position: Int
    ) {

        try {
            // An index outside the snapshot throws here and is caught and logged below.
            val proposition = getPropositions()[position]

            val name = proposition.name?.value

            // A null or empty name clears the row and skips the binding below.
            if (name.isNullOrEmpty()) {
                // Listeners are cleared as well, because a recycled holder still carries those of
                // the proposition it showed before.
                this.label.text = ""
                this.label.isChecked = false
                this.label.setOnTouchListener(null)
                this.label.setOnClickListener(null)
                this.arrow.visibility = View.GONE
                this.arrow.setOnClickListener(null)
                this.arrow.setOnTouchListener(null)
                return
            }

            this.label.text = name ?: ""

            // Only rows with children show the arrow and get its click and touch listeners.
            if (proposition.children.isNotEmpty()) {
                this.arrow.visibility = View.VISIBLE
                this.arrow.setOnClickListener { view ->
                    notifyChildClicked(proposition, view)
                }
                this.arrow.setOnTouchListener { view, motionEvent ->
                    onChildTouch(proposition, view, motionEvent)
                }
            } else {
                this.arrow.visibility = View.GONE
            }

            this.label.isChecked =
                selectedProposition == proposition

            this.label.setOnTouchListener { view, motionEvent ->
                onParentTouch(view, motionEvent)
            }

            // Passing this holder lets selectProposition remember it for the next rebind.
            this.label.setOnClickListener { view ->
                selectProposition(proposition, this, view)
            }
        } catch (e: Exception) {
            // Falls back to the default logger when none is registered.
            val logger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Companion
            logger.error(e)
        }
    }
}
