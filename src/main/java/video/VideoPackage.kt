/*
 * Registers the video decoder-info and video manager native modules and one ExoPlayer view manager
 * with React Native.
 */
package video

import com.brentvatne.exoplayer.C_2
import com.brentvatne.exoplayer.ReactExoplayerViewManager
import com.brentvatne.exoplayer.j_2
import com.brentvatne.react.VideoDecoderInfoModule
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class VideoPackage @JvmOverloads constructor(
    private val viewManagerOverride: C_2? = null
) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> {
        return listOf(
            VideoDecoderInfoModule(reactContext),
            VideoManagerModule(reactContext)
        )
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ReactExoplayerViewManager> {
        // Uses the override given to the constructor when there is one, and otherwise builds a
        // default from the React context. @JvmOverloads also provides a no-argument constructor
        // for Java callers.
        val resolvedAgentConfig = viewManagerOverride ?: j_2(reactContext)
        return listOf(ReactExoplayerViewManager(resolvedAgentConfig))
    }

}
