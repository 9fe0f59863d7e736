package app.kpi3;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import util.log.Log2;

/**
 * Registers the agent on the backend's "customer" endpoint, once, and hands the answer to the listener on
 * the given looper: the agent's DQA id and server (the answer's "response" element), the refusal of the
 * request (4xx, as a ConsumerException with the backend's error code) or the failure (network, 5xx, parsing).
 */
public class LicenseLoader implements Runnable {

    private final String folder;
    private final String clusterId;
    private final Handler handler;
    private final CustomerRequest request;
    private final UploadListener listener;

    public LicenseLoader(String folder, String clusterId, Looper looper, CustomerRequest request,
                         KpiProviderHost2 agreement, UploadListener listener) {
        this.folder = folder;
        this.clusterId = clusterId;
        this.handler = new Handler(looper);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        CustomerRequest.Builder builder = new CustomerRequest.Builder()
                .folder(folder)
                .manufacturer(Build.MANUFACTURER)
                .model(Build.MODEL)
                .os("android")
                .osVersion(Build.VERSION.RELEASE);
        if (clusterId != null) {
            builder.token(clusterId);
        }
        try {
            HttpResponseWrapper response = request.execute5(builder);
            if (response.getStatusCode() >= 500) {
                post(() -> listener.onError(new MeasurementEvent(response.getErrorCode(), response.getErrorMessage())));
            } else if (response.isErrorStatus()) {
                post(() -> listener.onResult(new ConsumerException(response.getErrorCode(), response.getErrorMessage())));
            } else {
                String[] agent = new String[2];
                SAXParserFactory.newInstance().newSAXParser().parse(response.openBodyStream(), new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        if ("response".equals(qName)) {
                            agent[0] = attributes.getValue("dqaId");
                            agent[1] = attributes.getValue("server");
                        }
                    }
                });
                URL server = new URL(agent[1]);
                post(() -> listener.onUploaded(server, agent[0]));
            }
        } catch (java.net.MalformedURLException e) {
            post(() -> listener.onError(new MeasurementEvent(6000, "Parsing error", e)));
        } catch (IOException e) {
            Log2.debug("V3D-EQ-AGREEMENT", "Registration failed (" + e + ")");
            post(() -> listener.onError(new MeasurementEvent(5000, "Network error", e)));
        } catch (Exception e) {
            post(() -> listener.onError(new MeasurementEvent(6000, "Parsing error", e)));
        }
    }

    private void post(Runnable callback) {
        handler.post(callback);
    }
}
