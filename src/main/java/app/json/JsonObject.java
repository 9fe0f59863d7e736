/*
 * JSON object node whose members live in a MemberMap. Equality and hashing delegate to that map,
 * so two objects with equal members compare equal.
 */
package app.json;

import java.util.Set;

import internal.MemberMap;

public final class JsonObject extends JsonElement {
    private final MemberMap members = new MemberMap(false);

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    public void add(String property, JsonElement value) {
        MemberMap map = this.members;
        // A null value is stored as JsonNull.INSTANCE, so has returns true and get returns
        // JsonNull, while get on an absent name returns null.
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        map.put(property, value);
    }

    public Set entrySet() {
        return this.members.entrySet();
    }

    public JsonElement get(String memberName) {
        return (JsonElement) this.members.get(memberName);
    }

    public boolean has(String memberName) {
        return this.members.containsKey(memberName);
    }
}
