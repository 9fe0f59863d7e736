/*
 * Parses the data map of a Firebase RemoteMessage into plain public fields that NotificationHelper
 * reads. title and message come straight from the map, while the sender, room, notification id,
 * deep link and image URL come from a JSON string stored under payload.
 */
package fr.allano.ecm.android.ecm.modules.notification;

import com.google.firebase.messaging.RemoteMessage;

import fr.allano.a360dataloader.utils.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationObjet {

    //Class for parsing notification object
    public String sender;
    public String notificationId;
    public String title;
    public String message;
    public String roomId;
    public String deepLink_url;
    public String imageUrl;

    public NotificationObjet(){
        this.sender = null;
        this.notificationId = null;
        this.title = null;
        this.message = null;
        this.roomId = null;
        this.deepLink_url = null;
        this.imageUrl = null;
    }

    /**
     * Returns null for a null message, empty data or a payload that is not valid JSON. Without a
     * payload the five payload fields stay null, so NotificationHelper.show rejects the sender.
     * optString gives an empty string rather than null for a missing JSON key.
     */
    public static NotificationObjet build(RemoteMessage remoteMessage) {

        if (remoteMessage == null || !CollectionUtils.isNotEmpty(remoteMessage.getData())) return null;
        NotificationObjet notificationObjet = new NotificationObjet();
        try {
            notificationObjet.title = remoteMessage.getData().get("title");
            notificationObjet.message = remoteMessage.getData().get("message");

            if(remoteMessage.getData().get("payload") != null) {

                JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("payload"));
                notificationObjet.roomId = jsonObject.optString("roomId");
                // The sender type is read from idClient and compared against the Type names in
                // NotificationHelper.
                notificationObjet.sender = jsonObject.optString("idClient");
                notificationObjet.notificationId = jsonObject.optString("notificationId");

                notificationObjet.deepLink_url = jsonObject.optString("deepLink_url");
                notificationObjet.imageUrl = jsonObject.optString("media-url");
            }
        }
        catch (JSONException e){
            return null;
        }
        return notificationObjet;
    }

    @Override
    public String toString() {
        String s = "\nidClient["+sender+"]";
                s+="NotificationID["+notificationId+"]";
                s+="RoomId[" + roomId + "]";
                s+="Title[" + title + "]";
                s+="Message[" + message + "]";
                s+="DeepLinkUrl[" + deepLink_url + "]";
        return s;
    }
}
