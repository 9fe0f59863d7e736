/*
 * Lists every state an interaction map can be in while loading, fetching and persisting. Waiting
 * or progress states (Loading, Fetching, Persisting, Saving, Idle, Stopped) are single objects
 * with no data. Each outcome is a data class carrying either an optional TagSet or an optional
 * SystemCode with an optional Throwable. Because the class is sealed, a when over it can cover
 * every case without an else branch.
 */
package app.interactionmap

import app.logging3.SystemCode

sealed class InteractionMapState2 {

  /**
   * Both fields must be passed when it is built, though either may be null.
   */
  data class InteractionMapLoadFailure(
    val systemCode : SystemCode?,
    val error      : Throwable?) : InteractionMapState2() {
  }

  data class InteractionMapLoadSuccess(val interactionMap: TagSet?) : InteractionMapState2() {
  }

  /**
   * Prints the simple class name followed by the object's hash code, and falls back to the default
   * text if the name is unavailable.
   */
  object Loading : InteractionMapState2() {
    override fun toString(): String =
      Loading::class.simpleName?.let { "$it@${Loading.hashCode()}" } ?: super.toString()
  }

  /**
   * Unlike the load and persist failures, both fields default to null, so a fetch failure can be
   * built with no arguments.
   */
  data class InteractionMapFetchFailure(
    val systemCode: SystemCode? = null,
    val error     : Throwable?  = null) : InteractionMapState2() {
  }

  object Fetching : InteractionMapState2() {
    override fun toString(): String =
      Fetching::class.simpleName?.let { "$it@${Fetching.hashCode()}" } ?: super.toString()
  }

  /**
   * As a data class, two fetch successes with equal TagSet values compare equal.
   */
  data class InteractionMapFetchSuccess(val interactionMap: TagSet?) : InteractionMapState2() {
  }

  object Idle : InteractionMapState2() {
    override fun toString(): String =
      Idle::class.simpleName?.let { "$it@${Idle.hashCode()}" } ?: super.toString()
  }

  /**
   * Like the load failure, both values must be passed when it is built.
   */
  data class InteractionMapPersistFailure(
    val systemCode: SystemCode?,
    val error     : Throwable?  ) : InteractionMapState2() {
  }

  object Persisting : InteractionMapState2() {
    override fun toString(): String =
      Persisting::class.simpleName?.let { "$it@${Persisting.hashCode()}" } ?: super.toString()
  }

  object Saving : InteractionMapState2() {
    override fun toString(): String =
      Saving::class.simpleName?.let { "$it@${Saving.hashCode()}" } ?: super.toString()
  }

  object Stopped : InteractionMapState2() {
    override fun toString(): String =
      Stopped::class.simpleName?.let { "$it@${Stopped.hashCode()}" } ?: super.toString()
  }
}
