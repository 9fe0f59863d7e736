/*
 * Maps the four scopes to lowercase wire strings: fromJson matches the B() string of a value
 * against them, and a() wraps the scope's string via i_2.V.
 */
package app.channel.attributes;

import app.fieldmap.a_2;
import app.fieldmap.g_2;
import app.fieldmap.i_2;

import java.util.Locale;

public enum Scope implements g_2 {
    APP("app"),
    WEB("web"),
    EMAIL("email"),
    SMS("sms");
    
    private final String value;

    Scope(String value) {
        this.value = value;
    }

    public static Scope fromJson(i_2 value) throws a_2 {
        String scopeString = value.B();
        Scope[] values = values();
        for (Scope scope : values) {
            // Matching ignores case, so "Web" gives WEB; a null string never matches and ends in
            // the a_2 thrown below.
            if (scope.value.equalsIgnoreCase(scopeString)) {
                return scope;
            }
        }
        throw new a_2("Invalid scope: " + value);
    }

    @Override
    public i_2 a() {
        return i_2.V(this.value);
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
