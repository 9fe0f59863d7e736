/*
 * Two roles, ADMIN and USER, with a cached entries list.
 */
package app.roles;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum UserRole {
    ADMIN, USER;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
}
