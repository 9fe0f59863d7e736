/*
 * Shows one list item at a time in a RecyclerView, either as a radio button row or as a plain text
 * row. A Builder turns any item into a Configuration by running the lambdas registered for each
 * field. The Configuration is then handed to bind on one of the two holder subclasses. Each
 * holder's binding object inflates its row layout and looks up child views by id on every access.
 */
package app.list

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.logging3.Logger2
import app.res.DimenRes
import app.res.EllipsisConfig
import app.ids.LayoutIds as ScreenLayouts
import app.ids.ViewIds as ScreenViewIds
import app.ui.holders.BaseScreen
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton
import ui.text.createEllipsizedSpannable

/**
 * The private constructor means only the nested holder classes can extend it.
 */
internal sealed class ConfigItemViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

  /**
   * Configuration state for [ConfigItemViewHolder].
   */
  internal data class Configuration(
    val primaryText: String?,
    val secondaryText: String?,
    val rightFontIcon: FontIcon?,
    val onRightFontIconClick: (() -> Unit)?,
    val onClick: (() -> Unit)?,
    val onLongClick: (() -> Unit)?,
    val isChecked: Boolean,
    val id: Long,
    val isDividerVisible: Boolean
  ) {

    /**
     * Describes a font icon, consisting of a icon and color resource ID.
     */
    internal data class FontIcon(
      val id: Int,
      val color: Int
    )
  }

  internal abstract fun bind(config: Configuration)

  internal class RadioItemViewHolder(
    private val binding: RadioItemBinding
  ) : ConfigItemViewHolder(binding.view) {
    override fun bind(config: Configuration) {
      binding.setChecked(config.isChecked)
      // A null primary or secondary text becomes an empty string before it reaches the label.
      binding.setLabel(config.primaryText.orEmpty(), config.secondaryText.orEmpty())
      binding.divider?.visibility = when {
        config.isDividerVisible -> View.VISIBLE
        else -> View.GONE
      }
      // If the layout has no radioButton view, button is null and no listeners or icon are
      // attached.
      binding.button?.apply {
        config.onClick?.run { setOnClickListener { this.invoke() } }
        config.onLongClick?.run {
          // Returning true consumes the long press.
          setOnLongClickListener { this.invoke(); return@setOnLongClickListener true }
        }
        // Configurations made by Builder.build always carry a non-null onRightFontIconClick
        // lambda, so any row with an icon gets the touch listener.
        config.rightFontIcon?.run {
          setTextAndColorRes(Side.RIGHT, this.id, this.color)
          config.onRightFontIconClick?.run {
            // The listener checks index 2 of the compound drawables, which is the right-hand one.
            setOnTouchListener(object : DrawableTouchListener.TextViewRightDrawableTouchListener(this@apply) {
              // Returning true consumes the ACTION_DOWN, so that touch is not also passed to the
              // button's own click handling.
              override fun onDrawableTouched(): Boolean { this@run.invoke(); return true }
            })
          }
        }
      }
    }

    internal class RadioItemBinding(parent: ViewGroup) : BaseScreen(view = parent.inflate(ScreenLayouts.radioItem)) {
      internal val divider: View?
          get() = view.findViewById(ScreenViewIds.divider)
      internal val button: TTFAppCompatRadioButton?
          get() = view.findViewById(ScreenViewIds.radioButton)

      internal fun setChecked(checked: Boolean) {
        button?.isChecked = checked
      }

      internal fun setLabel(label: String, hint: String?) {
        // The work is posted so that it runs after the button has been laid out and its width is
        // known. For example, a width of 300 px gives a labelWidth of 198 and a textWidth of 240.
        button?.post {
          try {
            button?.apply {
              text = view.context.createEllipsizedSpannable(
                label = label,
                text = hint,
                appearanceRes = EllipsisConfig.lines,
                suffixAppearanceRes = EllipsisConfig.speed,
                lineHeightRes = DimenRes.delay,
                ellipsize = TextUtils.TruncateAt.MIDDLE,
                paint = paint,
                labelWidth = (width * 0.66).toFloat(),
                textWidth = (width * 0.8).toFloat()
              )
            }
          } catch (e: Exception) {
            // Falls back to Logger2.NO_OP when there is no ServiceLocator instance or the located
            // object is not a Logger2, so the error is still handled without a logger.
            val logger = ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
              ?: Logger2.NO_OP
            logger.error(e)
          }
        }
      }

      companion object
    }
  }

  internal class TextItemViewHolder(
    private val binding: TextItemBinding
  ) : ConfigItemViewHolder(binding.view) {
    override fun bind(config: Configuration) {
      binding.setText(config.primaryText)
    }

    internal class TextItemBinding(parent: ViewGroup) : BaseScreen(view = parent.inflate(ScreenLayouts.textItem)) {
      internal fun setText(text: String?) {
        // The text row looks up its view by the radioButton id and casts it to
        // TTFAppCompatRadioButton.
        view.findViewById<TTFAppCompatRadioButton>(ScreenViewIds.radioButton)?.text = text
      }
    }
  }

  internal class Builder {
    /**
     * Defaults: an empty primary text, no secondary text, no icon, unchecked, an id of -1 and a
     * visible divider.
     */
    private var primaryText: (Any?) -> String? = { "" }
    private var secondaryText: (Any?) -> String? = { null }
    private var rightFontIcon: (Any?) -> Configuration.FontIcon? = { null }
    private var rightFontIconClick: (Any?) -> Unit = { Unit }
    /**
     * The click lists collect every registered listener, and build runs them in the order they
     * were added.
     */
    private val onClick: MutableList<(Any?) -> Unit> = mutableListOf<(Any?) -> Unit>()
    private var checked: (Any?) -> Boolean = { false }
    private val onLongClick: MutableList<(Any?) -> Unit> = mutableListOf<(Any?) -> Unit>()
    private var id: (Any?) -> Long = { -1L }
    private var dividerVisible: (Any?) -> Boolean = { true }

    /**
     * The value lambdas run once, at build time. The click lambdas capture item and only run when
     * the user taps.
     */
    internal fun build(item: Any?): Configuration =
      Configuration(
        primaryText = primaryText(item),
        secondaryText = secondaryText(item),
        rightFontIcon = rightFontIcon(item),
        onRightFontIconClick = { rightFontIconClick(item) },
        onClick = { onClick.forEach { it.invoke(item) } },
        onLongClick = { onLongClick.forEach { it.invoke(item) } },
        isChecked = checked.invoke(item),
        id = id(item),
        isDividerVisible = dividerVisible(item)
      )

    /**
     * Setters replace the current lambda and add methods append to a list. All of them return the
     * same builder so calls can be chained.
     */
    internal fun setPrimaryText(block: (item: Any?) -> String?) = apply { primaryText = block }
    internal fun setSecondaryText(block: (item: Any?) -> String?) = apply { secondaryText = block }
    internal fun setRightFontIcon(block: (item: Any?) -> Configuration.FontIcon?) = apply { rightFontIcon = block }
    internal fun addClickListener(block: (item: Any?) -> Unit) = apply { onClick.add(block) }
    internal fun addLongClickListener(block: (item: Any?) -> Unit) = apply { onLongClick.add(block) }
    internal fun setChecked(block: (item: Any?) -> Boolean) = apply { checked = block }
    internal fun setDividerVisible(block: (item: Any?) -> Boolean) = apply { dividerVisible = block }
  }
}
