/*
 * Plugs an AppInstallState slice into a map-based root reducer. addAppInstallReducer wraps the
 * existing rootReducer, so every action first passes through the earlier reducers. Afterwards the
 * slice stored under stateKey is recomputed by reduce and written back into the same map. reduce
 * turns AppInstallResult actions and ClearWorkspace into flag changes and returns the incoming
 * state for anything else. getState reads the slice back from the same key.
 */
package app.install

import app.release.AppAction
import com.zalbetia.mxo.internal.runtime.appinstall.AppInstallState
import store.MapState
import store.Reducer
import store.ReducerHolder

/**
 * The simple class name is the map key shared by the reducer and getState.
 */
private val stateKey = AppInstallState::class.simpleName!!

/** Registers the app install reducer under its state key; fails if the key was already added. */
fun ReducerHolder.addAppInstallReducer() {
  val key = stateKey
  val appInstallReducer = reducer()
  // keys.add returns false for a duplicate, so the require throws before rootReducer is replaced,
  // leaving the chain unchanged.
  require(keys.add(key)) { "Key $key has already been added." }
  val previousReducer = rootReducer
  // Each added reducer wraps the previous root, so reducers added earlier run first on every
  // action.
  rootReducer = Reducer { incomingMapState: MapState?, action: Any ->
    val nextMapState = previousReducer.invoke(incomingMapState, action)
      ?: throw IllegalArgumentException("expected state returned for map based state")
    // A missing or wrongly typed slice is passed as null, and reduce then starts from a default
    // AppInstallState.
    nextMapState.set(key, appInstallReducer.invoke(nextMapState.copyEntries()[key] as? AppInstallState, action))
    nextMapState
  }
}

/** Reduce application install related logic for an application action. */
private fun reduce(incomingState: AppInstallState?, incomingAction: Any): AppInstallState? {
  // The default is only a base for copies. Unmatched actions return incomingState and may keep the
  // slice null.
  val state = incomingState ?: AppInstallState()
  val appInstallResult = incomingAction as? AppInstallResult
  val nextState = if (appInstallResult != null) {
    when (appInstallResult) {
      // A failed send resets both send flags, the same as NotStarted.
      AppInstallResult.NotStarted, is AppInstallResult.AppInstallSendFailure -> {
        state.copy(appInstallSent = false, sendingAppInstall = false)
      }
      AppInstallResult.Pending -> {
        state.copy(sendingAppInstall = true)
      }
      is AppInstallResult.AppInstallSendSuccess -> {
        state.copy(sendingAppInstall = false, appInstallSent = true)
      }
      is AppInstallResult.AppInstallUpdateTime -> {
        state.copy(appInstallTime = appInstallResult.appInstallTime)
      }
      AppInstallResult.InProgress -> {
        state.copy(loadingAppInstallSent = true)
      }
      is AppInstallResult.AppInstallLoadSuccess -> {
        // The loaded flag replaces appInstallSent, and the loading flag set by InProgress is
        // cleared.
        state.copy(loadingAppInstallSent = false, appInstallSent = appInstallResult.appInstallSent)
      }
      is AppInstallResult.AppInstallLoadFailure -> {
        state.copy(loadingAppInstallSent = false, appInstallSent = false)
      }
      // Returns the incoming state, possibly null. It then falls to the else branch below and
      // stays unchanged.
      AppInstallResult.Unknown -> {
        incomingState
      }
    }
  } else {
    null
  }
  // ClearWorkspace on a null slice gives a default state with appInstallSent false and
  // loadingAppInstallSent true.
  return nextState ?: when (incomingAction) {
    is AppAction.ClearWorkspace -> state.copy(appInstallSent = false, loadingAppInstallSent = true)
    else -> incomingState
  }
}

/** Retrieve a reducer to reducer application install logic. */
fun reducer(): Reducer<AppInstallState> {
  return Reducer(::reduce)
}

/** Fetch app install state. */
fun MapState.getState(): AppInstallState? = copyEntries()[stateKey] as? AppInstallState
