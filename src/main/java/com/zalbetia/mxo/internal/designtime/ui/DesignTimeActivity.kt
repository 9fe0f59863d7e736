/*
 * Hosts the design-time screens in one activity that acts as the view for five presenters fetched
 * from the service locator: navigation, loading, title, menu and message. onCreate picks a theme
 * from an intent extra before super.onCreate, inflates a loading-screen layout, mounts navigation,
 * menu and message fragments, and attaches each presenter. Presenters then call back through the
 * listener methods to navigate, toggle the progress bar, set the title and menu items, and show
 * messages. Back presses and the home button both go through navBack. Most steps log failures
 * instead of throwing, and onDestroy detaches and clears everything.
 */
package com.zalbetia.mxo.internal.designtime.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.res.Message
import app.res.Title
import app.res.loggerForActivity
import app.ui.holders.LoadingScreen
import app.ids.AnimIds
import app.ids.StyleIds
import navigation.NavigationDirection
import navigation.NavigationListener
import navigation.NavigationPresenter
import loading.LoadingListener
import app.dialog.LoadingPresenter
import title.TitleListener
import title.TitlePresenter
import app.menu.MenuItem as MenuItem2
import menu.MenuListener
import app.menu.MenuPresenter
import message.MessageClickListener
import message.MessageListener
import messaging.MessagePresenter
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyDesignTime
import com.zalbetia.mxo.internal.ui.components.menu.UiComponentMenu
import com.zalbetia.mxo.internal.ui.components.menu.UiComponentMenuImpl
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessage
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessageConfig
import com.zalbetia.mxo.internal.ui.components.message.UiComponentMessageImpl
import com.zalbetia.mxo.internal.ui.components.navigation.UiComponentNavigation
import com.zalbetia.mxo.internal.ui.components.navigation.UiComponentNavigationImpl
import java.util.Deque

internal class DesignTimeActivity :
    AppCompatActivity(),
    NavigationListener,
    LoadingListener,
    TitleListener,
    MenuListener,
    MessageClickListener,
    MessageListener {

    /**
     * Component and presenter references are set in onCreate and stay null if their step fails or
     * the locator has no match. Every use goes through a safe call, so a missing one turns the
     * call into a no-op.
     */
    private var componentMenu: UiComponentMenu? = null
    private var componentMessage: UiComponentMessage? = null
    private var componentNavigation: UiComponentNavigation? = null
    private var menuPresenter: MenuPresenter? = null
    private var messagePresenter: MessagePresenter? = null
    private var navigationPresenter: NavigationPresenter? = null
    private var loadingPresenter: LoadingPresenter? = null
    private var titlePresenter: TitlePresenter? = null
    /**
     * Layout holder that supplies the content view, container ids, toolbar and progress bar;
     * showLoading reads it later.
     */
    private var binding: LoadingScreen? = null

    /**
     * Hides the soft keyboard for the focused view and clears focus. Does nothing when nothing has
     * focus or the focused view is a ViewGroup, and logs any exception instead of throwing.
     */
    private fun hideKeyboard() {
        try {
            currentFocus?.also { view ->
                if (view is ViewGroup) return
                val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val controller = systemService as InputMethodManager
                val windowToken = view.windowToken
                controller.hideSoftInputFromWindow(windowToken, 0)
                window.decorView.clearFocus()
            }
        } catch (e: Exception) {
            loggerForActivity(this).error(e)
        }
    }

    /**
     * Shared by the back dispatcher callback and the toolbar home button: asks the navigation
     * presenter to go back, then dismisses any message and hides the keyboard.
     */
    private fun navBack() {
        navigationPresenter?.goBack()
        messagePresenter?.dismiss()
        hideKeyboard()
    }

    override fun close() = finish()

    /**
     * Only destroys the message component; presenters and the other components are released in
     * onDestroy.
     */
    override fun destroy() {
        componentMessage?.destroy()
    }

    /**
     * Only the first direction in the deque decides whether an open message is dismissed; for an
     * empty deque peekFirst gives null, so the message stays. The keyboard is always hidden, and
     * the whole stack is passed to the navigation component.
     */
    override fun navigate(navigateStack: Deque<NavigationDirection>) {
        if (navigateStack.peekFirst()?.dismissesMessage() == true) {
            messagePresenter?.dismiss()
        }
        hideKeyboard()
        componentNavigation?.navigate(navigateStack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is created with it. When the
        // extra is true the dialog theme is used, and on Android 11 (R) and newer the activity is
        // also made translucent.
        runCatching {
            if (intent.getBooleanExtra(EXTRA_PRESENT_AS_DIALOG_KEY, false)) {
                setTheme(StyleIds.dialogTheme)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setTranslucent(true)
                }
            } else {
                setTheme(StyleIds.defaultTheme)
            }
        }.onFailure { loggerForActivity(this).error(it) }
        super.onCreate(savedInstanceState)
        // Places three fragments, each with its own commit, into the holder's container, body and
        // footer ids, and makes the holder's toolbar the action bar.
        runCatching {
            with(LoadingScreen(this).also { binding = it }) {
                setContentView(view)
                // Each component reference is kept through also before commit, so it is set even
                // though the fragment is attached later.
                supportFragmentManager.beginTransaction()
                    .replace(containerId, UiComponentNavigationImpl().also { componentNavigation = it })
                    .commit()
                supportFragmentManager.beginTransaction()
                    .replace(bodyId, UiComponentMenuImpl().also { componentMenu = it })
                    .commit()
                supportFragmentManager.beginTransaction()
                    .replace(footerId, UiComponentMessageImpl().also { componentMessage = it })
                    .commit()
                setSupportActionBar(toolbar)
            }
            // Shows the up arrow; its click arrives in onOptionsItemSelected as android.R.id.home.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Up to Android 13 (TIRAMISU) the deprecated per-call transition override is used.
            // Newer versions register open and close animations once with
            // overrideActivityTransition.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                overridePendingTransition(AnimIds.ZeroShiftSlideInLeft, AnimIds.SlideOutLeftShiftZero)
            } else {
                overrideActivityTransition(
                    OVERRIDE_TRANSITION_OPEN,
                    AnimIds.ZeroShiftSlideInLeft,
                    AnimIds.SlideOutLeftShiftZero
                )
                overrideActivityTransition(
                    OVERRIDE_TRANSITION_CLOSE,
                    AnimIds.SlideOutLeftShiftZero,
                    AnimIds.ZeroShiftSlideOutLeft
                )
            }
        }.onFailure { loggerForActivity(this).error(it) }
        // Each presenter is looked up by key. A missing locator instance, a missing entry or an
        // object of another type leaves the field null without attaching. All five lookups share
        // one runCatching, so an exception on one skips the ones after it.
        runCatching {
            navigationPresenter = (ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_NAVIGATION_PRESENTER, false) as? NavigationPresenter)
                ?.also { it.attach(this) }
            loadingPresenter = (ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_LOADING_PRESENTER, false) as? LoadingPresenter)
                ?.also { it.attachView(this) }
            titlePresenter = (ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_TITLE_PRESENTER, false) as? TitlePresenter)
                ?.also { it.attach(this) }
            menuPresenter = (ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_MENU_PRESENTER, false) as? MenuPresenter)
                ?.also { it.attach(this) }
            messagePresenter = (ServiceLocator.instance
                ?.locate(ServiceLocatorKeyDesignTime.DESIGNTIME_MESSAGE_PRESENTER, false) as? MessagePresenter)
                ?.also { it.attach(this) }
        }.onFailure { loggerForActivity(this).error(it) }
        runCatching {
            // The callback is tied to this activity's lifecycle, so system back runs navBack
            // instead of the default back handling.
            onBackPressedDispatcher.addCallback(this) { navBack() }
        }.onFailure { loggerForActivity(this).error(it) }
    }

    /**
     * The menu component is bound to the options menu only when one is given.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) componentMenu?.bindMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each presenter is detached and each component destroyed, then its reference is cleared. One
     * try block covers all of them, so an exception stops the remaining releases and is only
     * logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            navigationPresenter?.detach()
            navigationPresenter = null
            loadingPresenter?.detach()
            loadingPresenter = null
            titlePresenter?.detach()
            titlePresenter = null
            menuPresenter?.detach()
            menuPresenter = null
            messagePresenter?.detach()
            messagePresenter = null
            componentMenu?.also { it.destroy() }
            componentMenu = null
            componentNavigation?.also { it.destroy() }
            componentNavigation = null
            componentMessage?.also { it.destroy() }
            componentMessage = null
        } catch (e: Exception) {
            loggerForActivity(this).error(e)
        }
    }

    /**
     * Message button clicks are forwarded to the message presenter, with failures logged.
     */
    override fun onMessageNegativeClick() {
        runCatching {
            messagePresenter?.onNegativeClick()
        }.onFailure { loggerForActivity(this).error(it) }
    }

    override fun onMessagePositiveClick() {
        runCatching {
            messagePresenter?.onPositiveClick()
        }.onFailure { loggerForActivity(this).error(it) }
    }

    /**
     * The home (up) item runs navBack and reports it handled by returning true; other items get
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) navBack().let { true }
        else super.onOptionsItemSelected(item)

    /**
     * On Android 13 and older the closing animation is set here with the deprecated call. Newer
     * versions rely on the close override registered in onCreate.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            overridePendingTransition(AnimIds.SlideOutLeftShiftZero, AnimIds.ZeroShiftSlideOutLeft)
        }
    }

    /**
     * Replaces the menu component's items; without a component the call returns Unit and does
     * nothing.
     */
    override fun setMenuItems(menuItems: List<MenuItem2>) = componentMenu
        ?.let { it.menuItems = menuItems }
        ?: Unit

    override fun setTitleById(titleId: Int) {
        // Resolves the string resource and sets it as the activity title.
        title = getString(titleId)
    }

    /**
     * Fills the message config in the component's builder. A null title or message passes null
     * text. Each button is added only when its label is given, so with both labels null no button
     * is added.
     */
    override fun show(message: Message?, title: Title?, positiveButton: Message?, negativeButton: Message?) {
        runCatching {
            componentMessage?.showMessage {
                setTitle(title?.value)
                setMessage(message?.value)
                if (positiveButton != null) setPositiveButton(
                    buttonConfig = UiComponentMessageConfig.ButtonConfig().apply {
                        text = positiveButton.value
                    }
                )
                if (negativeButton != null) setNegativeButton(
                    buttonConfig = UiComponentMessageConfig.ButtonConfig().apply {
                        text = negativeButton.value
                    }
                )
            }
        }.onFailure { loggerForActivity(this).error(it) }
    }

    override fun showLoading(visible: Boolean) {
        runCatching {
            // true makes the progress bar visible and false removes it from layout with GONE.
            // Nothing happens when the binding was never created.
            binding?.progressBar?.visibility = when (visible) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }.onFailure { loggerForActivity(this).error(it) }
    }

    companion object {
        @JvmStatic
        val EXTRA_PRESENT_AS_DIALOG_KEY: String = "EXTRA_PRESENT_AS_DIALOG"
    }
}
