/*
 * Exposes the name field, the customer-attribute chooser button and the enable switch of the
 * capture-attribute configuration layout, each found by id on the BaseViewBinding view inside a
 * lazyUnsafe block.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import com.zalbetia.mxo.internal.lazyUnsafe
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import designtime.LayoutIdRes
import designtime.ViewIdRes
import viewbinding.BaseViewBinding

class CaptureAttributeConfigurationViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CAPTURE_ATTRIBUTE_CONFIGURATION) {

    val viewCaptureAttributeName by lazyUnsafe {
        view.findViewById<AppCompatEditText>(ViewIdRes.CAPTURE_ATTRIBUTE_NAME)
    }

    /**
     * The lookup uses ViewIdRes.CHOOSE_CUSTOMER_ATTRIBUTE, so renaming this property does not
     * change which button it finds.
     */
    val viewChooseElveLor by lazyUnsafe {
        view.findViewById<TTFAppCompatButton>(ViewIdRes.CHOOSE_CUSTOMER_ATTRIBUTE)
    }

    val viewCaptureAttributeEnabled by lazyUnsafe {
        view.findViewById<SwitchCompat>(ViewIdRes.CAPTURE_ATTRIBUTE_ENABLED)
    }
}
