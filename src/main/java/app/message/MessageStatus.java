/*
 * Message lifecycle states, each holding an integer key equal to its ordinal, 0 to 3.
 */
package app.message;

public enum MessageStatus {
    MESSAGE_NEW_STATUS(0),
    MESSAGE_NOT_READ_STATUS(1),
    MESSAGE_READ_STATUS(2),
    MESSAGE_DELETED_STATUS(3);

    private int mKey;

    MessageStatus(int key) {
        this.mKey = key;
    }

    public int getKey() {
        return this.mKey;
    }
}
