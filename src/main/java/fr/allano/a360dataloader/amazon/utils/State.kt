/*
 * Load states; AWSResponse only ever assigns LOADED or ERROR, never START.
 */
package fr.allano.a360dataloader.amazon.utils

enum class State {
    START,
    LOADED,
    ERROR
}
