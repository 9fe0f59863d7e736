package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state

import app.customer.ElveLor

/**
 * State for [ElveLorCreateView]
 */
data class ElveLorCreateState internal constructor(
    val elveLorToCreate: ElveLor? = null
)
