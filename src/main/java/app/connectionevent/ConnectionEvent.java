package app.connectionevent;

public interface ConnectionEvent {

    longstamp getTimestamp();

    Unk__ConnectionEvent__M_getConnectionKey getConnectionKey();

    Unk__ConnectionEvent__M_getApn getApn();

    Unk__ConnectionEvent__M_getAddress getAddress();

    Unk__ConnectionEvent__M_getConnectionType getConnectionType();

    Unk__ConnectionEvent__M_getReason getReason();

    Unk__ConnectionEvent__M_getStatus getStatus();

    int getType();

    Unk__ConnectionEvent__M_getKey getKey();

    long getTime();

    class Unk__ConnectionEvent__M_getAddress implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getApn implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getConnectionKey implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getConnectionType implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getKey implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getReason implements java.io.Serializable {
    }

    class Unk__ConnectionEvent__M_getStatus implements java.io.Serializable {
    }

}
