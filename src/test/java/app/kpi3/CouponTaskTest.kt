package app.kpi3

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CouponTaskTest {

    /** A coupon the server refuses (code 1) reaches the listener as error 9000; nothing closes the task as done. */
    @Test
    fun refusedCouponIsReportedWithItsError() {
        var form = ""
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/ws/6/coupon") { exchange ->
            form = String(exchange.requestBody.readBytes())
            val body = "<response status=\"KO\" code=\"1\"/>".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val config = SdkConfig(context)
            val request = CouponRequest(URL("http://localhost:" + server.address.port), config, LicenceConfigLoader(context, config))
            val events = mutableListOf<Int>()
            var closed = false
            val listener = object : SubscriptionListener {
                override fun onUpdate(event: MeasurementEvent) {
                    events.add(event.code)
                }

                override fun onClose() {
                    closed = true
                }
            }

            CouponTask(request, "WELCOME10", Looper.getMainLooper(), listener).run()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(form.contains("code=WELCOME10"))
            assertEquals(listOf(9000), events)
            assertEquals(false, closed)
        } finally {
            server.stop(0)
        }
    }
}
