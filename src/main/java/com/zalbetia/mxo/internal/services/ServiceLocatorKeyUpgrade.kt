package com.zalbetia.mxo.internal.services

/**
 * The single key of the database upgrader.
 */
object ServiceLocatorKeyUpgrade : ServiceLocator.Key
