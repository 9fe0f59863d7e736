package com.zalbetia.mxo.internal.designtime.objects

/**
 * The OAuth2 grant types that the admin login asks for, with their wire names.
 */
enum class GrantType(val value: String) {
    CLIENT_CREDENTIALS("client_credentials"),
}
