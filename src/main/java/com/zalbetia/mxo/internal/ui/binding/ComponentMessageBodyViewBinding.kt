/*
 * Binds the message-body component layout: a title, a message, an input field and negative and
 * positive actions, each found by a MessageBodyViewIds id on the BaseViewBinding view inside a
 * lazyUnsafe block.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.zalbetia.mxo.internal.lazyUnsafe
import components.ComponentLayoutIds
import components.MessageBodyViewIds
import viewbinding.BaseViewBinding

class ComponentMessageBodyViewBinding(context: Context) :
    BaseViewBinding(context, ComponentLayoutIds.COMPONENT_MESSAGE_BODY) {

    val title by lazyUnsafe {
        view.findViewById<AppCompatTextView>(MessageBodyViewIds.TITLE)
    }

    val message by lazyUnsafe {
        view.findViewById<AppCompatTextView>(MessageBodyViewIds.MESSAGE)
    }

    private val input by lazyUnsafe {
        view.findViewById<AppCompatEditText>(MessageBodyViewIds.INPUT)
    }

    /**
     * The negative action is a text view and the positive one is a button, and each type argument
     * must match the layout.
     */
    val negativeAction by lazyUnsafe {
        view.findViewById<AppCompatTextView>(MessageBodyViewIds.NEGATIVE_ACTION)
    }

    val positiveAction by lazyUnsafe {
        view.findViewById<AppCompatButton>(MessageBodyViewIds.POSITIVE_ACTION)
    }
}
