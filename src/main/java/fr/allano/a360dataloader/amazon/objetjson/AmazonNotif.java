/*
 * Notification request body whose toString renders its four own fields in brackets.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonNotif extends AmazonInvokeRequest {
    public String methode;
    public String id_user;
    public String deviceID;
    public String notificationId;

    public AmazonNotif()
    {

    }

    @Override
    public String toString()
    {
        // The text starts with a newline, and a null field prints as "null", e.g. Methode[null].
        String str="\nMethode["+this.methode+"]";
        str += "UserID["+this.id_user+"]";
        str += "DeviceID["+this.deviceID+"]";
        str += "NotificationID["+this.notificationId+"]";
        return str;
    }
}
