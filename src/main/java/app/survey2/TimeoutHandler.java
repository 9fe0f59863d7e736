/*
 * Delivers survey timeouts through an Android Handler: postTimeout queues the section, and
 * handleMessage calls onTimeout with it on the looper's thread.
 */
package app.survey2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class TimeoutHandler extends Handler {
    private static final int MSG_SURVEY_TIMEOUT = 10;

    TimeoutHandler(Looper looper) {
        super(looper);
    }

    public void postTimeout(Section section) {
        sendMessage(obtainMessage(MSG_SURVEY_TIMEOUT, section));
    }

    public abstract void onTimeout(final Section section);

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == MSG_SURVEY_TIMEOUT) {
            onTimeout((Section) msg.obj);
        }
    }
}
