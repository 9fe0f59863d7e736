package core;

import com.v3d.android.library.ticket.model.Message;

public interface AniteOperation {

    void execute(AniteResultCallback serverResultCallback);

    void handleContextMessage(Object mLockObject, Message msg);

}
