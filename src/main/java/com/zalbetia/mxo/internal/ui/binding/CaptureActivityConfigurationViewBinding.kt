/*
 * Gives typed access to the widgets of the capture-activity configuration layout. The constructor
 * hands the context and LayoutIdRes.CAPTURE_ACTIVITY_CONFIGURATION to BaseViewBinding, and each
 * property looks up its widget with findViewById on the inherited view, inside a lazyUnsafe
 * delegate block.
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

class CaptureActivityConfigurationViewBinding(context: Context) :
    BaseViewBinding(context, LayoutIdRes.CAPTURE_ACTIVITY_CONFIGURATION) {
    /**
     * If view does not contain the id, findViewById returns null, and each type argument must
     * match the widget the layout declares at that id.
     */
    val viewCaptureActivityName by lazyUnsafe {
        view.findViewById<AppCompatEditText>(ViewIdRes.CAPTURE_ACTIVITY_NAME)
    }

    val viewCaptureActivityEnabled by lazyUnsafe {
        view.findViewById<SwitchCompat>(ViewIdRes.CAPTURE_ACTIVITY_ENABLED)
    }

    val viewChooseActivityProposition by lazyUnsafe {
        view.findViewById<TTFAppCompatButton>(ViewIdRes.CHOOSE_ACTIVITY_PROPOSITION)
    }

    val viewChooseActivity by lazyUnsafe {
        view.findViewById<TTFAppCompatButton>(ViewIdRes.CHOOSE_ACTIVITY)
    }

    val viewCaptureActivityCompletion by lazyUnsafe {
        view.findViewById<SwitchCompat>(ViewIdRes.CAPTURE_ACTIVITY_COMPLETION)
    }
}
