package com.zalbetia.mxo.internal.designtime.workspace

import app.logging3.SystemCode
import app.workspace.Workspace

/**
 * Defines UI state related to fetching workspaces
 */
data class WorkspaceState(
  val workspace: Workspace? = null,
  val isFetchingWorkspace: Boolean = false,
  val fetchWorkspaceError: Throwable? = null,
  val fetchWorkspaceSystemCode: SystemCode? = null,
)
