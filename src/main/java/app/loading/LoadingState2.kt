package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import navigation.NavigationDirection

/**
 * The admin mode's loading screen, shown while an action is handled.
 */
object LoadingState2 {
    val loading: NavigationDirection = object : NavigationDirection() {
        override val fragmentClass: Class<*> = LoadingFragment::class.java
        override val screenName: String = "Loading"
    }
}

/**
 * Draws the loading screen: a spinner.
 */
class LoadingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)
}
