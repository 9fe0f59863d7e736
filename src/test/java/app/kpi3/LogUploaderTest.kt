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
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LogUploaderTest {

    /** The rolled logs are zipped into the outbox, sent to the trace endpoint and the sent size reported. */
    @Test
    fun rolledLogsAreZippedAndUploaded() {
        var received = ""
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/ws/6/trace") { exchange ->
            received = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
            val body = "OK".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val logDir = File(context.filesDir, "logs")
            File(logDir, "rolled").mkdirs()
            File(logDir, "rolled/20261215.log").writeText("a log line\n")
            val config = SdkConfig(context)
            val request = TraceUploadRequest(URL("http://localhost:" + server.address.port), config, LicenceConfigLoader(context, config), null)
            var uploaded = 0L
            val dispatcher = object : Dispatcher {
                override fun stop() {}
                override fun setCallback(eventCallback: MeasurementEvent) {}
                override fun removeOlderThan(l: Long) {
                    uploaded = l
                }
            }

            LogUploader(dispatcher, request, logDir, Looper.getMainLooper()).run()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(received.contains("20261215.log"))
            assertTrue(uploaded > 0)
            assertEquals(0, File(logDir, "outbox").listFiles()!!.size)
            assertEquals(0, File(logDir, "rolled").listFiles()!!.size)
        } finally {
            server.stop(0)
        }
    }
}
