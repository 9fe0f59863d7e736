package app.kpi3;

import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.part.EQComlinkKpiPart;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.message.MessageStatus;
import util.log.Log2;

/**
 * Asks the backend's "message" service for the comlink messages that the device has not received
 * yet (the ids it already holds are sent as "received"). The answer is a response element with
 * status OK holding one message element per new message (id, title, reception and expiration
 * dates as attributes, the content as text). The new messages are first kept in the temporary
 * new-messages file, from which ComlinkMessageSync copies them into the database; the callback
 * gets them, or the error, on the given looper.
 */
public class ComlinkLoader implements Runnable {

    private final MessageRequest request;
    private final String receivedIds;
    private final KpiProviderHost2 provider;
    private final Handler handler;
    private final ResultCallback callback;

    public ComlinkLoader(MessageRequest request, String receivedIds, KpiProviderHost2 provider, Looper looper,
                         ResultCallback callback) {
        this.request = request;
        this.receivedIds = receivedIds;
        this.provider = provider;
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    @Override
    public void run() {
        MessageRequest.Builder builder = new MessageRequest.Builder();
        builder.setReceived(receivedIds);
        try {
            HttpResponseWrapper response = request.execute(builder);
            if (response.isErrorStatus()) {
                fail(new MeasurementEvent(response.getErrorCode(), response.getErrorMessage()));
                return;
            }
            final ArrayList<EQComlinkKpi> messages;
            try (InputStream body = response.openBodyStream()) {
                messages = parse(body);
            }
            ObjectCache.save(provider.getAppContext(), EQComlinkKpiPart.NEW_MESSAGES_FILE_KEY, messages, false);
            handler.post(() -> callback.onResults(messages));
        } catch (IOException e) {
            fail(new MeasurementEvent(5000, "Network error", e));
        } catch (Exception e) {
            Log2.warning("V3D-EQ-COMLINK", "Messages parsing failed: " + e);
            fail(new MeasurementEvent(6000, "Parsing error", e));
        }
    }

    private void fail(MeasurementEvent error) {
        handler.post(() -> callback.onResult(error));
    }

    private ArrayList<EQComlinkKpi> parse(InputStream body) throws Exception {
        ArrayList<EQComlinkKpi> messages = new ArrayList<>();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(body, new DefaultHandler() {
            private EQComlinkKpiPart part;
            private final StringBuilder content = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                if ("response".equals(localName) && !"OK".equals(atts.getValue("status"))) {
                    throw new IllegalStateException("response status " + atts.getValue("status"));
                }
                if ("message".equals(localName)) {
                    try {
                        part = new EQComlinkKpiPart(Integer.parseInt(atts.getValue("id")), atts.getValue("title"), null,
                                MessageStatus.MESSAGE_NEW_STATUS.getKey(),
                                MessageDbContract.DATE_FORMAT.parse(atts.getValue("reception")),
                                MessageDbContract.DATE_FORMAT.parse(atts.getValue("expiration")), 0, 0);
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                    content.setLength(0);
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                content.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if ("message".equals(localName) && part != null) {
                    part.setContent(content.toString().trim());
                    EQComlinkKpi kpi = new EQComlinkKpi(EQServiceMode.SLM);
                    kpi.setComlinkKpiPart(part);
                    messages.add(kpi);
                    part = null;
                }
            }
        });
        return messages;
    }
}
