package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflate the specified [ViewGroup] with [resource].
 * @param[resource] resource of [View] to inflate
 * @param[attachToRoot] `true` to attach inflated [View] to this [ViewGroup], `false` not
 * @return the inflated [View]
 */
internal fun ViewGroup.inflate(resource: Int, attachToRoot: Boolean = false): View =
  LayoutInflater.from(context).inflate(resource, this, attachToRoot)
