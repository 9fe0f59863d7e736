/*
 * Two shared Executor instances: one hands commands to React Native's UiThreadUtil to run on the
 * UI thread, the other runs them directly.
 */
package app.executors

import com.facebook.react.bridge.UiThreadUtil
import java.util.concurrent.Executor

object MainExecutors {

    val uiExecutor: Executor = UiThreadExecutor()

    val directExecutor: Executor = DirectExecutor()

    private class UiThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            UiThreadUtil.runOnUiThread(command)
        }
    }

    private class DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            // Runs synchronously on the calling thread, so any exception reaches the caller of
            // execute.
            command.run()
        }
    }
}
