package com.v3d.android.library.core.anonymous

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The filter keeps in clear each identifier that the configuration lists by its lower-case name. */
@RunWith(RobolectricTestRunner::class)
class KpiAnonymousFilterTest {

    @Test
    fun keepsTheAdvertisingIdInClearWhenListed() {
        assertFalse(KpiAnonymousFilter(true, listOf("advertising_id")).shouldBeAnonymous(AnonymousFilter.ADVERTISING_ID))
    }
}
