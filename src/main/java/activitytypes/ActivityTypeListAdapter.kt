package activitytypes

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activitytype.model.ActivityType
import app.ids.LayoutIds
import app.ids.ViewIds
import app.res.inflateViewWith
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton

/**
 * The activity type list's rows: one radio button each, checked for the selected type; a tap
 * selects the row's type and hands it to [onActivityTypeSelected].
 */
internal class ActivityTypeListAdapter(
    private val onActivityTypeSelected: (ActivityType) -> Unit
) : RecyclerView.Adapter<ActivityTypeListAdapter.ActivityTypeHolder>() {

    private var activityTypes: List<ActivityType> = emptyList()
    private var selected: ActivityType? = null

    fun submitList(list: List<ActivityType>) {
        activityTypes = list.toList()
        notifyDataSetChanged()
    }

    fun select(activityType: ActivityType?) {
        selected = activityType
        notifyDataSetChanged()
    }

    override fun getItemCount() = activityTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ActivityTypeHolder(parent.context.inflateViewWith(LayoutIds.radioItem, parent, false))

    override fun onBindViewHolder(holder: ActivityTypeHolder, position: Int) {
        val activityType = activityTypes[position]
        holder.button.text = activityType.name?.value.orEmpty()
        holder.button.isChecked = activityType == selected
        holder.button.setOnClickListener {
            select(activityType)
            onActivityTypeSelected(activityType)
        }
    }

    internal class ActivityTypeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: TTFAppCompatRadioButton = view.findViewById(ViewIds.radioButton)
    }
}
