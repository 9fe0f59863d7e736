/*
 * Exposes the four text inputs of the SDK config layout (version, site key, touchpoint, host) as
 * TextInputEditText properties, each found by ID on the inherited view inside a lazyUnsafe block.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import com.google.android.material.textfield.TextInputEditText
import com.zalbetia.mxo.internal.lazyUnsafe
import f6.LayoutIdRes
import f6.ViewIdRes
import x8.BaseViewBinding

class SdkConfigViewBinding(context: Context) : BaseViewBinding(context, LayoutIdRes.sdkConfig) {
    val sdkVersion: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.sdkVersion) }
    val siteKey: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.siteKey) }
    val touchpoint: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.touchpoint) }
    val host: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.host) }
}
