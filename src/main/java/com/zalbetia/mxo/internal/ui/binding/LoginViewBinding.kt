/*
 * Binds the login layout passed to BaseViewBinding to typed references for its content area,
 * remember-me controls, username and password fields, sign-in button, scroll view and logo. Each
 * property calls findViewById on the inherited view inside a lazyUnsafe block. The generic type
 * comes from the property's declared type, so if the view at an ID has another class, the failure
 * shows only when that property is read.
 */
package com.zalbetia.mxo.internal.ui.binding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalbetia.mxo.internal.lazyUnsafe
import f6.LayoutIdRes
import f6.ViewIdRes
import x8.BaseViewBinding

internal class LoginViewBinding(context: Context) : BaseViewBinding(context, LayoutIdRes.login) {
    val viewContent: ViewGroup by lazyUnsafe { view.findViewById(ViewIdRes.content) }
    val viewRememberMeBlock: View by lazyUnsafe { view.findViewById(ViewIdRes.rememberMeBlock) }
    val viewRememberMeLayout: View by lazyUnsafe { view.findViewById(ViewIdRes.rememberMeLayout) }
    val viewRememberMeSwitch: SwitchCompat by lazyUnsafe { view.findViewById(ViewIdRes.rememberMeSwitch) }
    val viewUsernameEditText: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.usernameEditText) }
    val viewPasswordEditText: TextInputEditText by lazyUnsafe { view.findViewById(ViewIdRes.passwordEditText) }
    /**
     * Looks up ViewIdRes.passwordLayout, the same ID as viewPasswordLayout, so both properties
     * reach one view under different declared types.
     */
    val viewPasswordInputLayout: TextInputLayout by lazyUnsafe { view.findViewById(ViewIdRes.passwordLayout) }
    val viewSignInButton: AppCompatButton by lazyUnsafe { view.findViewById(ViewIdRes.signInButton) }
    val viewScrollView: ScrollView by lazyUnsafe { view.findViewById(ViewIdRes.scrollView) }
    val viewLogoImage: View by lazyUnsafe { view.findViewById(ViewIdRes.logoImage) }
    val viewUsernameLayout: View by lazyUnsafe { view.findViewById(ViewIdRes.usernameLayout) }
    val viewPasswordLayout: View by lazyUnsafe { view.findViewById(ViewIdRes.passwordLayout) }
}
