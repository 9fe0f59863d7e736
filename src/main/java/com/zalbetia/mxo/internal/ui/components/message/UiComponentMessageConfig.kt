/*
 * Holds the title, message and two optional button configs for a message dialog, and parcels them
 * so they can travel in fragment arguments. Each value can be set through the constructor, a setX
 * function or an alias property. All three write the same backing property. writeToParcel and
 * createFromParcel must use the same field order, with a presence flag before each button.
 */
package com.zalbetia.mxo.internal.ui.components.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Config for message UI Component
 *
 * @param titleText
 * @param messageText
 * @param positiveButtonConfig
 * @param negativeButtonConfig
 */
data class UiComponentMessageConfig constructor(
    var titleText: String? = null,
    var messageText: String? = null,
    var positiveButtonConfig: ButtonConfig? = null,
    var negativeButtonConfig: ButtonConfig? = null
) : Parcelable {

    fun setTitle(text: String?) { titleText = text }

    fun setMessage(text: String?) { messageText = text }

    fun setPositiveButton(buttonConfig: ButtonConfig?) { positiveButtonConfig = buttonConfig }

    fun setNegativeButton(buttonConfig: ButtonConfig?) { negativeButtonConfig = buttonConfig }

    /**
     * The JvmName renames are needed because the alias setters would otherwise compile to setTitle
     * and the like. Those would clash on the JVM with the explicit set functions, which take the
     * same parameter.
     */
    @get:JvmName("getTitleValue") @set:JvmName("setTitleValue")
    var title: String?
        get() = titleText
        set(value) { titleText = value }

    @get:JvmName("getMessageValue") @set:JvmName("setMessageValue")
    var message: String?
        get() = messageText
        set(value) { messageText = value }

    @get:JvmName("getPositiveButtonValue") @set:JvmName("setPositiveButtonValue")
    var positiveButton: ButtonConfig?
        get() = positiveButtonConfig
        set(value) { positiveButtonConfig = value }

    @get:JvmName("getNegativeButtonValue") @set:JvmName("setNegativeButtonValue")
    var negativeButton: ButtonConfig?
        get() = negativeButtonConfig
        set(value) { negativeButtonConfig = value }

    /**
     * Write order is title, message, then each button as a 0/1 flag followed by its fields.
     * Example: title "A", no positive button, negative "No" writes "A", null, 0, 1, "No".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleText)
        parcel.writeString(messageText)
        // The flag lets the reader tell a missing button from one whose text is null, since both
        // would otherwise write a null string.
        positiveButtonConfig.let { button ->
            parcel.writeInt(if (button == null) 0 else 1)
            button?.writeToParcel(parcel, flags)
        }
        negativeButtonConfig.let { button ->
            parcel.writeInt(if (button == null) 0 else 1)
            button?.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero declares that no special objects such as file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Button config for [UiComponentMessageConfig]
     *
     * @param text
     */
    data class ButtonConfig constructor(
        var text: String? = null
    ) : Parcelable {

        /**
         * Writes only the text, matching the single readString in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable requires a static field named CREATOR; naming the companion CREATOR provides
         * it.
         */
        companion object CREATOR : Parcelable.Creator<ButtonConfig> {

            override fun createFromParcel(parcel: Parcel): ButtonConfig {
                return ButtonConfig(parcel.readString())
            }

            override fun newArray(size: Int): Array<ButtonConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UiComponentMessageConfig> {

        override fun createFromParcel(parcel: Parcel): UiComponentMessageConfig {
            return UiComponentMessageConfig(
                titleText = parcel.readString(),
                messageText = parcel.readString(),
                positiveButtonConfig = if (parcel.readInt() == 0) null else ButtonConfig.CREATOR.createFromParcel(parcel),
                negativeButtonConfig = if (parcel.readInt() == 0) null else ButtonConfig.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Creates an empty array for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<UiComponentMessageConfig?> {
            return arrayOfNulls(size)
        }
    }
}
