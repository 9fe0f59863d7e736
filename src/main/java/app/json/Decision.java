/*
 * Four outcomes; ordinal and compareTo follow declaration order, with ALLOW lowest.
 */
package app.json;

public enum Decision {
    ALLOW,
    INDECISIVE,
    BLOCK_INACCESSIBLE,
    BLOCK_ALL
}
