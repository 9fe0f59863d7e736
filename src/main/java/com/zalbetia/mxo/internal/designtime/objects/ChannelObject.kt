/*
 * Lists channel kinds, each paired with a capitalized label in value; kotlinx serialization
 * encodes the constant name by default, not value.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class ChannelObject(val value: String) {
  WEB("Web"),
  MOBILE("Mobile"),
  ASSISTED("Assisted"),
  SOCIAL("Social"),
  PHYSICAL("Physical"),
  OUTBOUND("Outbound")
}
