/*
 * Validates a coupon code against a server on a background thread and reports the outcome through
 * a MonitoringHandler. run() names the thread and calls executeRequest. executeRequest builds the
 * request, checks the HTTP status and parses the XML body into a status. It then sends either a
 * start message on success or a result message carrying a MeasurementEvent on a failure it
 * handles. errorForCode turns numeric codes from the HTTP layer or the XML status into those
 * events.
 */
package app.kpi3;

import util.log.Log2;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

class CouponTask implements Runnable {
    private final MonitoringHandler callback;
    private final String couponCode;
    private final CouponRequest httpClient;

    /**
     * Builds the MonitoringHandler from the listener and looper, then delegates to the
     * package-private constructor.
     */
    public CouponTask(CouponRequest httpClient, String coupon, Looper looper, SubscriptionListener listener) {
        this(new MonitoringHandler(listener, looper), httpClient, coupon);
    }

    CouponTask(MonitoringHandler monitoringHandler, CouponRequest httpHandler, String couponCtx) {
        Log2.info("SDK-EQ-COUPON", "Init CouponTask");
        this.callback = monitoringHandler;
        this.couponCode = couponCtx;
        this.httpClient = httpHandler;
    }

    /**
     * Codes 1, 2, 4 and 5 become the 9000-range coupon errors, while 100 and 101 both become 6000.
     * Anything else, such as 3, falls through to Integer.MAX_VALUE with "Unknown error".
     */
    MeasurementEvent errorForCode(int errorCode) {
        if (errorCode == 1) {
            return new MeasurementEvent(9000, "Coupon not valid");
        }
        if (errorCode == 2) {
            return new MeasurementEvent(9002, "Error server, please try again");
        }
        if (errorCode == 4) {
            return new MeasurementEvent(9001, "Coupon limit has been reached");
        }
        if (errorCode != 5) {
            if (errorCode == 100) {
                return new MeasurementEvent(6000, "Internal server error");
            }
            if (errorCode == 101) {
                return new MeasurementEvent(6000, "Missing mandatory parameters");
            }
            return new MeasurementEvent(Integer.MAX_VALUE, "Unknown error");
        }
        return new MeasurementEvent(9005, "Coupon already used");
    }

    /**
     * A new namespace-aware SAX parser is built for each call. Each failure is rethrown as a
     * MeasurementEvent with the original as cause: 5000 for IO, 6000 for XML or parser setup
     * problems.
     */
    ResponseXmlHandler.ResponseStatus parseCoupon(InputStream responseStream) throws MeasurementEvent {
        Log2.debug("SDK-EQ-COUPON", "loadCouponFromStream()");
        SAXParserFactory f = SAXParserFactory.newInstance();
        f.setNamespaceAware(true);
        try {
            SAXParser saxParser = f.newSAXParser();
            ResponseXmlHandler xmlHandler = new ResponseXmlHandler();
            long start = System.currentTimeMillis();
            saxParser.parse(responseStream, xmlHandler);
            Log2.info("SDK-EQ-COUPON", "Parse in " + (System.currentTimeMillis() - start) + " ms");
            ResponseXmlHandler.ResponseStatus resp = xmlHandler.getResult();
            return resp;
        } catch (SAXException e) {
            Log2.debug("SDK-EQ-COUPON", "Sax error (" + e + ")");
            throw new MeasurementEvent(6000, "Parsing error", e);
        } catch (IOException e) {
            Log2.debug("SDK-EQ-COUPON", "IO error (" + e + ")");
            throw new MeasurementEvent(5000, "IO error", e);
        } catch (ParserConfigurationException e) {
            Log2.debug("SDK-EQ-COUPON", "Parsing error (" + e + ")");
            throw new MeasurementEvent(6000, "Parsing error", e);
        }
    }

    boolean executeRequest(CouponRequest httpHandler, MonitoringHandler mMonitoringHandler, String mCouponCode) {
        CouponRequest.Builder paramsBuilder = new CouponRequest.Builder();
        // The validation time is sent in whole seconds, so 12345678 ms becomes 12345.
        paramsBuilder.code(mCouponCode).validatedOnDqa(System.currentTimeMillis() / 1000);
        try {
            HttpResponseWrapper resp = httpHandler.execute(paramsBuilder);
            // An error HTTP status skips parsing and reports resp.getErrorCode() through
            // errorForCode; only a non-error response body is parsed.
            if (!resp.isErrorStatus()) {
                ResponseXmlHandler.ResponseStatus statusCode = parseCoupon(resp.openBodyStream());
                if (!statusCode.isOk()) {
                    mMonitoringHandler.sendResultMessage(errorForCode(statusCode.getCode()));
                    return false;
                }
                // Each handled path sends one message: the start message here, a result message on
                // every failure branch.
                mMonitoringHandler.sendStartMessage();
                return true;
            }
            mMonitoringHandler.sendResultMessage(errorForCode(resp.getErrorCode()));
            return false;
        } catch (IOException e) {
            mMonitoringHandler.sendResultMessage(new MeasurementEvent(5000, "Network error", e));
            return false;
        } catch (MeasurementEvent error) {
            mMonitoringHandler.sendResultMessage(new MeasurementEvent(6000, "Network error", error));
            return false;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // The thread name carries the start time in milliseconds; the boolean from executeRequest
        // is not used here.
        Thread.currentThread().setName("ASYNCTASK_CouponTask_" + System.currentTimeMillis());
        Log2.info("SDK-EQ-COUPON", "CouponTask Start");
        executeRequest(this.httpClient, this.callback, this.couponCode);
    }
}
