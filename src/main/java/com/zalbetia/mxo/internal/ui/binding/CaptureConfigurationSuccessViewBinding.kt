/*
 * Binds the capture-configuration success layout, exposing a header text, a message text and a
 * close button, each looked up by id on the BaseViewBinding view inside a lazyUnsafe block.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetia.mxo.internal.lazyUnsafe
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class CaptureConfigurationSuccessViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CAPTURE_CONFIGURATION_SUCCESS) {

    val viewHeader by lazyUnsafe {
        view.findViewById<AppCompatTextView>(ViewIdRes.HEADER)
    }

    val viewMessage by lazyUnsafe {
        view.findViewById<AppCompatTextView>(ViewIdRes.MESSAGE)
    }

    /**
     * viewClose is a plain AppCompatButton, unlike the TTF buttons in the configuration bindings.
     */
    val viewClose by lazyUnsafe {
        view.findViewById<AppCompatButton>(ViewIdRes.CLOSE)
    }
}
