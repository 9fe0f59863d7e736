package app.braveto

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.customer.toDescriptor
import app.customer.ElveLor
import app.ids.LayoutIds
import app.list.Side
import app.logging3.Logger2
import app.res.inflateViewWith
import app.viewholder.AttributeViewHolder
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import ui.text.appendSpannedSuffix
import java.lang.ref.WeakReference

internal class ElveLorAdapter(
    context: Context,
    private val highlightRange: Boolean,
    private val onElveLorSelected: (ElveLor) -> Unit
) : RecyclerView.Adapter<AttributeViewHolder>() {
    /**
     * Held weakly so the adapter does not keep the Context alive; once it is cleared, labels are
     * shown without the suffix.
     */
    private val contextRef = WeakReference(context)
    private var attributes: List<ElveLor> = emptyList()

    fun getAttributes(): List<ElveLor> {
        // Returns a copy so callers cannot change the list the adapter binds from.
        return attributes.toList()
    }
    private var selectedAttribute: ElveLor? = null
    /**
     * The last clicked row's holder, kept so that row can be redrawn unchecked when another row is
     * clicked.
     */
    private var selectedHolder: AttributeViewHolder? = null

    /**
     * It bind the views for the specified [holder].
     *
     * @param position It is the value for the position.
     * @return None.
     */
    fun bindItem(holder: AttributeViewHolder, position: Int) {
        // Any failure while binding, such as a stale position, is logged instead of thrown.
        try {
            val attribute = getAttributes()[position]
            val name = attribute.name

            // Rows whose name is null or empty are bound empty, unchecked and with no click.
            if (name != null && name.isNotEmpty()) {
                if (highlightRange) {
                    val tuple = attribute.type.toDescriptor()

                    holder.attributeView.setTextAndColorRes(
                        Side.RIGHT,
                        tuple.first.toInt(),
                        tuple.second.toInt()
                    )
                }

                val label = attribute.name ?: ""

                val context = contextRef.get()
                if (attribute.hasExternalApiKeyName() && context != null) {
                    holder.attributeView.text = label.appendSpannedSuffix(context)
                } else {
                    holder.attributeView.text = label
                }

                // Set on every bind so a recycled view never keeps another row's check.
                holder.attributeView.isChecked = selectedAttribute == attribute

                // Returning true keeps the touch from the view's own handling, which would click
                // a second time.
                holder.attributeView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.performClick()
                    }
                    true
                }

                holder.attributeView.setOnClickListener {
                    onAttributeClick(attribute, holder, it)
                }
            } else {
                holder.attributeView.text = ""
                holder.attributeView.isChecked = false
                holder.attributeView.setOnClickListener(null)
            }
        } catch (e: Exception) {
            // Falls back to Logger2.Companion when no locator or no Logger2 is registered.
            val logger = ServiceLocator.instance
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.Companion
            logger.error(e)
        }
    }

    /**
     * It manages the click on each attribute.
     *
     * @param attribute It is the data attribute.
     * @param holder It is the view holder.
     * @param view It is the view.
     * @return None.
     */
    private fun onAttributeClick(attribute: ElveLor, holder: AttributeViewHolder, view: View) {
        try {
            selectedAttribute = attribute
            onElveLorSelected(attribute)
            // Redraws the previously clicked row so it is unchecked.
            selectedHolder?.also {
                notifyItemChanged(it.adapterPosition)
            }
            selectedHolder = holder
        } catch (e: Exception) {
            val logger = ServiceLocator.instance
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.Companion
            logger.error(e)
        }
    }

    /**
     * It sets the values for the specified [value].
     *
     * @param value It is the value for the attributes.
     * @return None.
     */
    fun setAttributes(value: List<ElveLor>) {
        attributes = value.toList()
        // Holders from the old list no longer match its positions; the selected attribute itself
        // is kept.
        selectedHolder = null
        notifyDataSetChanged()
    }

    /**
     * It sets the value for the selected [value].
     *
     * @param value It is the value for the selected attribute.
     * @return None.
     */
    fun setSelectedAttribute(value: ElveLor?) {
        selectedAttribute = value
        // Redraws every row because the position of the old checked row is unknown.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val view = parent.context.inflateViewWith(viewType, parent, false)
        return AttributeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return getAttributes().size
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * One view type; the layout id is passed to inflateViewWith in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return LayoutIds.attributeItem
    }
}
