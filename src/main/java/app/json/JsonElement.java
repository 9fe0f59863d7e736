package app.json;

public interface JsonElement {

    boolean equals(Object obj);

    int hashCode();

    boolean getAsBoolean();

    int getAsInt();

    String getAsString();

    Unk__JsonElement__M_asString asString();

    Unk__JsonElement__M_asObject asObject();

    class Unk__JsonElement__M_asObject implements java.io.Serializable {
    }

    class Unk__JsonElement__M_asString implements java.io.Serializable {
    }

}
