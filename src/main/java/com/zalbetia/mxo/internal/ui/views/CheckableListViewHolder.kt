/*
 * Sealed view holders for a checkable list turn a Configuration into row state. TextViewHolder
 * only sets the option text, while RadioButtonViewHolder sets the checked state, a two-part label,
 * click and long-click handlers and an optional right font icon with its own touch handler.
 * ConfigurationBuilder keeps one lambda per field and runs them against any item in build. Text,
 * icon, checked state and id are read at once, but click actions are wrapped so they run against
 * that item only when triggered. Label formatting is posted to the button, because its width
 * limits come from the button's current width.
 */
package com.zalbetia.mxo.internal.ui.views

import device.DeviceInformation

import viewutils.ViewInflater

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

import app.logging3.Logger2

import app.ids.ColorIds
import resources.ComponentLayoutIds
import resources.MessageBodyViewIds
import resources.TextAppearanceIds

import viewbinding.BaseViewBinding

internal sealed class CheckableListViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    class TextViewHolder(private val binding: TextBinding) : CheckableListViewHolder(binding.root) {

        override fun bind(config: Configuration) {
            binding.setText(config.primaryText)
        }

        class TextBinding(parent: ViewGroup) :
            BaseViewBinding(ViewInflater.inflate(parent, ComponentLayoutIds.COMPONENT_TEXT)) {

            fun setText(primaryText: String?) {
                // If the inflated layout has no view with this id, the safe call skips the
                // assignment and the row shows no text.
                root.findViewById<TTFAppCompatRadioButton>(MessageBodyViewIds.CHECKABLE_LIST_OPTION)?.text = primaryText
            }
        }
    }

    class RadioButtonViewHolder(private val binding: RadioButtonBinding) : CheckableListViewHolder(binding.root) {

        private companion object {
            @Suppress("UNUSED_PARAMETER")
            private fun runClick(action: () -> Unit, view: View) = action()

            /**
             * runLongClick runs the action and then returns true, so every long click that reaches
             * it is reported as handled.
             */
            @Suppress("UNUSED_PARAMETER")
            private fun runLongClick(action: () -> Unit, view: View) = action().let { true }
        }

        override fun bind(config: Configuration) {
            binding.setChecked(config.isChecked)
            // Null texts arrive as empty strings, so the formatter always gets a non-null primary
            // text.
            binding.setLabel(config.primaryText.orEmpty(), config.secondaryText.orEmpty())

            binding.getButton()?.let { button ->
                config.onClick?.let { onClick -> button.setOnClickListener { view -> runClick(onClick, view) } }

                config.onLongClick?.let { onLongClick ->
                    button.setOnLongClickListener { view -> runLongClick(onLongClick, view) }
                }

                config.rightFontIcon?.let { rightFontIcon ->
                    button.setFontIcon(FontIconPosition.RIGHT, rightFontIcon.id, rightFontIcon.color)

                    // The touch listener is installed only when the config has both an icon and an
                    // icon click action.
                    config.onRightFontIconClick?.let { onRightFontIconClick ->
                        // Reacts only to touches on the right font icon of the button.
                        button.setOnTouchListener(object : FontIconTouchListener.RightFontIconTouchListener(button) {
                            override fun onFontIconClick(): Boolean {
                                onRightFontIconClick()
                                // Returning true reports the touch on the icon as consumed.
                                return true
                            }
                        })
                    }
                }
            }
        }

        class RadioButtonBinding(parent: ViewGroup) :
            BaseViewBinding(ViewInflater.inflate(parent, ComponentLayoutIds.COMPONENT_RADIO_BUTTON)) {

            companion object {

                /**
                 * The width limits scale the button width. For a 300 px button,
                 * primaryTextMinimumWidth is 198 and maximumWidth is 240, with overflow cut in the
                 * middle. If getButton() returns null, both are null. Any exception is logged and
                 * the previous text is kept.
                 */
                private fun updateLabel(binding: RadioButtonBinding, primaryText: String, secondaryText: String?) {
                    try {
                        binding.getButton()?.text = DeviceInformation.formatLabel(
                            binding.root.context,
                            primaryText,
                            secondaryText,
                            defaultTextAppearance = TextAppearanceIds.MESSAGE_BODY_1,
                            textColor = TextAppearanceIds.MESSAGE_BODY_1_COLOR,
                            supportingTextColor = ColorIds.TEXT_SECONDARY,
                            truncateAt = TextUtils.TruncateAt.MIDDLE,
                            textPaint = binding.getButton()?.paint,
                            primaryTextMinimumWidth = binding.getButton()?.width?.times(.66)?.toFloat(),
                            maximumWidth = binding.getButton()?.width?.times(.8)?.toFloat(),
                        )
                    } catch (e: Exception) {
                        // Falls back to Logger2.DEFAULT when no locator instance exists or the
                        // located entry is not a Logger2.
                        val logger = ServiceLocator.getInstance()?.let { locator ->
                            locator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                        } ?: Logger2.DEFAULT
                        logger.error(e)
                    }
                }
            }

            /**
             * The button's first padding value becomes 15% of the right icon size, truncated by
             * toInt. A 40 px icon gives 6 and a 30 px icon gives 4. The content view gets the full
             * icon size, with its other three paddings kept.
             */
            init {
                getButton()?.let { button ->
                    val fontIconSize = button.getFontIconSize(FontIconPosition.RIGHT)
                    button.setPadding(
                        (fontIconSize * .15f).toInt(),
                        button.paddingTop,
                        button.paddingRight,
                        button.paddingBottom,
                    )

                    getContentView()?.let { contentView ->
                        ViewInflater.applyPadding(
                            contentView,
                            fontIconSize,
                            contentView.paddingTop,
                            contentView.paddingRight,
                            contentView.paddingBottom,
                        )
                    }
                }
            }

            fun getButton(): TTFAppCompatRadioButton? =
                root.findViewById<TTFAppCompatRadioButton>(MessageBodyViewIds.CHECKABLE_LIST_OPTION)

            fun getContentView() = root.findViewById<View>(MessageBodyViewIds.LIST_OPTION_CONTENT)

            fun setChecked(checked: Boolean) {
                getButton()?.isChecked = checked
            }

            fun setLabel(primaryText: String, secondaryText: String?) {
                // The label is formatted later on the button's message queue, not during bind.
                // With no button, nothing is posted.
                getButton()?.post {
                    // Here this is the enclosing RadioButtonBinding, because a Kotlin lambda does
                    // not rebind this.
                    updateLabel(this, primaryText, secondaryText)
                }
            }
        }
    }

    /**
     * Each subclass applies one Configuration to its views each time the holder is bound.
     */
    abstract fun bind(config: Configuration)

    /**
     * Data-class equality compares the lambda fields by reference. Two configurations from
     * separate build calls are therefore never equal, even for the same item.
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
    ) {
        data class FontIcon(val id: Int, val color: Int)
    }

    internal class ConfigurationBuilder {
        /**
         * Defaults give an empty primary text, no secondary text or icon, an unchecked state, id 0
         * and a no-op icon action.
         */
        private var primaryText: Any?.() -> String? = { "" }
        private var secondaryText: Any?.() -> String? = { null }
        private var onRightFontIconClick: Any?.() -> Unit = { }
        private var rightFontIcon: Any?.() -> Configuration.FontIcon? = { null }
        private var isChecked: Any?.() -> Boolean = { false }
        /**
         * Any Number type is accepted; build narrows it with toLong.
         */
        private var id: Any?.() -> Number = { 0L }
        private val clickActions = mutableListOf<Any?.() -> Unit>()
        private val longClickActions = mutableListOf<Any?.() -> Unit>()

        /**
         * The setters replace the previous lambda, while addOnClick and addOnLongClick append.
         * Every added action runs, in insertion order.
         */
        fun setPrimaryText(block: Any?.() -> String?) = apply { primaryText = block }
        fun setSecondaryText(block: Any?.() -> String?) = apply { secondaryText = block }
        fun setIsChecked(block: Any?.() -> Boolean) = apply { isChecked = block }
        fun setRightFontIcon(block: Any?.() -> Configuration.FontIcon?) = apply { rightFontIcon = block }

        fun addOnClick(block: Any?.() -> Unit) = apply { clickActions.add(block) }

        fun addOnLongClick(block: Any?.() -> Unit) = apply { longClickActions.add(block) }

        /**
         * onClick, onLongClick and onRightFontIconClick are never null here. bind therefore sets
         * click and long-click listeners even with no actions, and adds the icon touch listener
         * whenever rightFontIcon is non-null. An id of 3.7 becomes 3.
         */
        fun build(item: Any?) = Configuration(
            primaryText = item.primaryText(),
            secondaryText = item.secondaryText(),
            rightFontIcon = item.rightFontIcon(),
            onRightFontIconClick = { item.onRightFontIconClick() },
            onClick = { clickActions.forEach { it(item) } },
            onLongClick = { longClickActions.forEach { it(item) } },
            isChecked = item.isChecked(),
            id = item.id().toLong(),
        )
    }
}
