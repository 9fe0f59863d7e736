/*
 * Tracks instant-messaging screens for analytics. While running, this service listens on the
 * default EventBus for screen-name strings and turns each of five known names into a Commander
 * tag. It is registered from onCreate to onDestroy, so strings posted while it is not running are
 * never tagged.
 */
package fr.allano.ecm.android.ecm.modules.utils.imlib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.allano.a360dataloader.commander.CommanderUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IMTagCoService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * It receives every String posted to the default bus. Names other than the five cases are
     * printed and then ignored.
     */
    @Subscribe
    public void onEvent(final String screen) {
        System.out.println(">>>>>>>>>>>>>>>>>" + screen + "<<<<<<<<<<<<<<<<<");
        switch(screen){
            case "liste_conversations":
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_im_liste_conversations",screen,false,false);
                break;
            case "chat":
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_im_chat",screen,false,false);
                break;
            case "clic_nouvelle_conv":
                // The new-conversation click is the only case that passes true as the first
                // boolean flag.
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_click_im_nouvelle_conv",screen,true,false);
                break;
            case "conf_archiv":
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_im_conf_archiv",screen,false,false);
                break;
            case "pop_3conv_ouvertes":
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_im_pop_3conv_ouvertes",screen,false,false);
                break;


        }
    }


}
