package app.kpi3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import net.jpountz.lz4.LZ4BlockInputStream;
import net.jpountz.lz4.LZ4Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

import fr.allano.a360dataloader.TestServer;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.KpiBundle;

/**
 * The spool's upload round, as KpiSpooler2 runs it with the kernel's flags (no HTTP encryption, KPI
 * compression): each outbox bundle goes to the backend's "kpi" service compressed and in Base64
 * text; the backend's refusal (an agent without a licence) keeps the bundle for its next retry and
 * the round reports a failure, not bytes sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KpiUploadTest {

    @Test
    public void aRefusedBundleIsSentCompressedThenKeptForItsRetry() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SpoolManager folders = new SpoolManager(context, null, null,
                new PendingKpiStore(context, SpoolManager.getSpoolFolderOf(context)), null);
        File outbox = folders.getOutboxFolder();
        outbox.mkdirs();
        byte[] bundle = new KpiBundle(Collections.singletonList(new Kpi.Builder().kpi_type("NETSTAT").build())).encode();
        FileNaming.write(new File(outbox, "0123456789abcdef_1700000000000_1.proto"), bundle);
        List<String> posted = new ArrayList<>();
        List<Object> outcome = new ArrayList<>();

        try (TestServer server = new TestServer(exchange -> {
            posted.add(exchange.getRequestURI().getPath());
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("X-V3D-Error-Code", "6004");
            TestServer.reply(exchange, 403, "Unknown agent");
        })) {
            SdkConfig config = new SdkConfig(context);
            new SpoolerLoader(new KpiListener() {
                @Override
                public void onMeasurement(MeasurementEvent event) {
                    outcome.add(event.getCode());
                }

                @Override
                public void onTimestamp(long sentBytes) {
                    outcome.add(sentBytes);
                }
            }, new KpiUploader(new URL("http://" + server.address()), config, new LicenceConfigLoader(context, config)),
                    outbox, new SpoolerFilePostProcessorChain(new ProviderFactory().createProcessors(config.isHttpEncryption(), config.isKpiCompression())),
                    new FormatSelector(), "proto", Looper.getMainLooper(), folders).run();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/ws/6/kpi", posted.get(0));
        Map<String, String> form = form(posted.get(1));
        assertEquals("protozip", form.get("format"));
        assertEquals("0123456789abcdef_1700000000000", form.get("kpiName"));
        // the SDK's LZ4 blocks carry the constant checksum 0x04030201
        Checksum constant = new Adler32() {
            @Override
            public long getValue() {
                return 0x04030201L;
            }
        };
        byte[] sent = new LZ4BlockInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(form.get("data"))),
                LZ4Factory.safeInstance().fastDecompressor(), constant).readAllBytes();
        assertArrayEquals(bundle, sent);
        assertEquals(List.of(5000), outcome);
        assertArrayEquals(new String[] {"0123456789abcdef_1700000000000_1_retry_1.proto"}, outbox.list());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return form;
    }
}
