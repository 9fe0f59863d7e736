// The view accessors that Kotlin's Android extensions plugin (no longer served) generates for the layout
// activity_connection_history, as it leaves them for an Activity: each looks its view up in the activity.
package kotlinx.android.synthetic.main.activity_connection_history

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import fr.allano.ecm.android.R

val Activity.container: ViewPager
    get() = findViewById(R.id.container)

val Activity.tabs: TabLayout
    get() = findViewById(R.id.tabs)
