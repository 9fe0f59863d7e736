/*
 * Shows a login form with username and password fields, a remember-me switch and a submit button,
 * and hands the entered values to a presenter taken from the service locator. Input listeners are
 * wired once the binding exists. The keyboard detector is registered after the presenter attaches.
 * The presenter pushes stored credentials and the remember-me flag through populateCredentials and
 * setRememberMe, which give way to user edits tracked in userEdited and userToggledSwitch. Widths
 * and margins are recomputed on every resume, and a shown keyboard scrolls the form until the
 * switch sits above it.
 */
package com.zalbetia.mxo.internal.designtime.login.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.auth.ClientCredentials
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.mvp.UiViewBaseScopeFragment
import app.errors.ErrorCode
import app.ui.holders.FormScreen
import app.ids.ColorIds
import app.ids.DimenIds
import app.res.loggerForFragment
import login.DesignTimeLoginPresenter as LoginPresenter
import app.login3.LoginView
import app.login3.addAfterTextChangedListener
import app.login3.isEmpty
import app.login3.setWidth
import app.login3.textOrEmpty

internal class LoginScopeFragment :
    UiViewBaseScopeFragment<LoginView, LoginPresenter, FormScreen>(),
    LoginView {

    /**
     * Last remember-me value pushed by the presenter, stored even when the switch itself is left
     * unchanged.
     */
    private var switchChecked = false
    /**
     * Set once the user clicks the header, after which setRememberMe no longer moves the switch.
     */
    private var userToggledSwitch = false
    private var userEdited = false // keeps track if the user has manually edited username or password

    /**
     * Read through getBindingOrNull on each access, so every caller goes through safe calls.
     */
    private val binding: FormScreen?
        get() = getBindingOrNull()

    override fun createBinding(context: Context): FormScreen {
        return FormScreen(context)
    }

    /**
     * Yields null if the lookup throws or the located object is not a LoginPresenter; the
     * exception is logged with ERROR_ACTIVITY_CONFIGURATION.
     */
    override fun createPresenter(): LoginPresenter? =
        try {
            ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_LOGIN_PRESENTER, false) as? LoginPresenter
        } catch (err: Exception) {
            loggerForFragment(this).log(ErrorCode.ERROR_ACTIVITY_CONFIGURATION, err)
            null
        }

    override fun onBindingCreated(binding: FormScreen) {
        super.onBindingCreated(binding)

        setupListeners()
    }

    override fun onPresenterAttached(presenter: LoginPresenter) {
        try {
            presenter.attachView(this)
            // Runs after attachView, so the detector is tied to the view that the presenter now
            // drives.
            registerKeyboardListener()
        } catch (error: Exception) {
            loggerForFragment(this).error(error)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Recomputed from the current display metrics on every resume.
            adjustLayoutForScreen()
        } catch (error: Exception) {
            loggerForFragment(this).error(error)
        }
    }

    override fun populateCredentials(clientCredentials: ClientCredentials) {
        try {
            // Stored credentials are applied only while the user has not typed into either field.
            if (!userEdited) {
                binding?.secondaryInput?.setText(clientCredentials.username.value)
                binding?.primaryInput?.apply {
                    setText(clientCredentials.password.value)

                    if (clientCredentials.password.value.isNotEmpty()) {
                        // Focus moves to the password field only when a password was filled in.
                        requestFocus()
                    }
                }
                // setText fires the text listeners, which set userEdited to true; resetting it
                // keeps a programmatic fill from counting as a user edit.
                userEdited = false
            }
        } catch (error: Exception) {
            loggerForFragment(this).error(error)
        }
    }

    override fun setRememberMe(rememberMe: Boolean) {
        try {
            switchChecked = rememberMe
            // Only set the switch if the user hasn't manually toggled it yet
            if (!userToggledSwitch) {
                binding?.toggle?.apply {
                    // The comparison avoids reassigning a switch that already holds the value.
                    if (isChecked != rememberMe) {
                        isChecked = rememberMe
                    }
                }
            }
        } catch (error: Exception) {
            loggerForFragment(this).error(error)
        }
    }

    private fun setupListeners() {
        val viewBinding = binding

        // Clicking the header flips the switch and marks it user-controlled.
        viewBinding?.header?.setOnClickListener {
            viewBinding.toggle?.apply {
                isChecked = !isChecked
            }
            userToggledSwitch = true
        }
        viewBinding?.secondaryInput?.apply {
            requestFocus()
            // Any change to the username field counts as a user edit and re-evaluates the submit
            // button.
            addAfterTextChangedListener {
                userEdited = true
                updateLoginEnabled()
            }
        }
        viewBinding?.primaryInput?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    userEdited = true
                    updateLoginEnabled()
                    // start 0, before 0, count 1 is one character typed into an empty field. The
                    // password toggle icon is added then, unless the end icon is already visible.
                    if (start == 0 && before == 0 && count == 1) {
                        if (viewBinding?.inputLayout?.isEndIconVisible != true) {
                            viewBinding?.inputLayout?.setEndIconMode(
                                com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
                            )
                            viewBinding?.inputLayout?.setEndIconTintList(
                                ColorStateList.valueOf(
                                    this@LoginScopeFragment.resources.getColor(ColorIds.endIconTint)
                                )
                            )
                        }
                    }
                    // Clearing the field removes the end icon, so the next first character adds it
                    // again.
                    if (s != null && s.isEmpty()) {
                        viewBinding?.inputLayout?.setEndIconMode(
                            com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
                        )
                    }
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        viewBinding?.submitButton?.setOnClickListener {
            // Sends the username (secondaryInput), the password (primaryInput) and the switch
            // state, with false when no switch exists.
            getPresenterOrNull()?.login(
                viewBinding.secondaryInput.textOrEmpty(),
                viewBinding.primaryInput.textOrEmpty(),
                viewBinding.toggle?.isChecked ?: false
            )
        }
        // Sets the initial submit state before any typing has happened.
        updateLoginEnabled()
    }

    private fun updateLoginEnabled() {
        binding?.apply {
            // Enabled only when both fields exist and hold text; a missing field view disables
            // submission.
            val enabled = secondaryInput?.let { !it.isEmpty() } == true &&
                primaryInput?.let { !it.isEmpty() } == true
            submitButton?.isEnabled = enabled
        }
    }

    private fun adjustLayoutForScreen() {
        val displayMetrics = resources.displayMetrics
        // Height in dp; for example, 600 px at density 2.0 is 300 dp, which is below 350, so the
        // divider is hidden.
        val screenHeight = displayMetrics.heightPixels / displayMetrics.density

        // Hide the divider on small screens
        if (screenHeight < 350) {
            binding?.divider?.visibility = View.GONE
        } else {
            binding?.divider?.visibility = View.VISIBLE
        }

        val desiredPadding = resources.getDimension(DimenIds.screenPadding)
        val screenWidth = displayMetrics.widthPixels.minus(desiredPadding).toInt()
        val portraitWidth = (displayMetrics.widthPixels.times(6).div(10))

        val adjustedWidth =
            if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                portraitWidth
            } else {
                screenWidth
            }

        // Set the top margins from the dimension resources
        binding?.apply {
            divider?.let { setViewMargins(it, 0, resources.getDimension(DimenIds.dividerTopMargin).toInt(), 0, 0) }
            extraView?.let { setViewMargins(it, 0, resources.getDimension(DimenIds.extraViewTopMargin).toInt(), 0, 0) }
            errorView?.let { setViewMargins(it, 0, resources.getDimension(DimenIds.errorViewTopMargin).toInt(), 0, 0) }
            submitButton?.let { setViewMargins(it, 0, resources.getDimension(DimenIds.submitButtonTopMargin).toInt(), 0, 0) }
            header?.let { setViewMargins(it, 0, resources.getDimension(DimenIds.headerTopMargin).toInt(), 0, 0) }
        }

        // Apply the width calculated above
        binding?.apply {
            errorView?.setWidth(adjustedWidth)
            extraView?.setWidth(adjustedWidth)
            submitButton?.setWidth(adjustedWidth)
            view.setWidth(adjustedWidth)
        }
    }

    private fun registerKeyboardListener() {
        // The detector watches the first child of formContainer; if that child is absent, only an
        // error is logged.
        binding?.formContainer?.getChildAt(0)?.let { view ->
            KeyboardVisibilityDetector(
                view,
                object : KeyboardVisibilityDetector.KeyboardVisibilityCallback {
                    override fun onKeyboardShown(keyboardTop: Int) {
                        // Scrolling starts with a last position of 0, so the first check always
                        // runs.
                        scrollAboveKeyboard(keyboardTop, 0)
                    }

                    override fun onKeyboardHidden() {
                        // Hiding the keyboard returns the scroll view to the top.
                        binding?.scrollView?.scrollTo(0, 0)
                    }
                }
            ).also {
                view.viewTreeObserver.addOnGlobalLayoutListener(it)
            }
        } ?: run {
            loggerForFragment(this).error(null, LoginKeyboardErrorMessage)
        }
    }

    private fun scrollAboveKeyboard(keyboardTop: Int, lastDetectedSwitchPosition: Int) {
        try {
            val position = IntArray(2)
            binding?.toggle?.getLocationOnScreen(position)
            val switchPosition = position[1]
            // Only scroll if switch position has changed
            if (lastDetectedSwitchPosition != switchPosition) {
                // Scrolls 15 px at a time while the switch top plus a 50 px margin reaches the
                // keyboard top. Example: a switch at 1000 with the keyboard at 900 scrolls, then
                // recurses with 1000 as the last position. Recursion stops once the switch
                // position stops changing.
                if (switchPosition + 50 >= keyboardTop) {
                    binding?.scrollView?.scrollTo(0, (binding?.scrollView?.scrollY ?: 0) + 15)
                    scrollAboveKeyboard(keyboardTop, switchPosition)
                }
            }
        } catch (error: StackOverflowError) {
            loggerForFragment(this).error(error)
        }
    }

    private fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams
        // Margins apply only when the layout params support them; other params are left untouched.
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    /**
     * Supplies the log text lazily as a function, for the logger's error call.
     */
    private object LoginKeyboardErrorMessage : () -> String {
        override fun invoke(): String = "Could not set login keyboard listener."
    }

    private companion object
}
