/*
 * Two node roles, SLAVE with ordinal 0 and MASTER with ordinal 1.
 */
package app.provider2;

public enum NodeRole {
    SLAVE,
    MASTER
}
