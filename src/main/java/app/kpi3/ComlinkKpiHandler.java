package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.part.EQComlinkKpiPart;

import java.util.List;

import app.message.Message2;
import app.message.MessageStatus;
import util.log.Log2;

/**
 * This class associates the Business Logic and the Persistence logic of KPI Comlink
 * It computes the statuses of a KPI and asks for their save
 *
 */
public class ComlinkKpiHandler {

    private final MessageDatabase store;
    private final ManagerRegistry dispatcher;

    public ComlinkKpiHandler(MessageDatabase store, ManagerRegistry dispatcher) {
        this.store = store;
        this.dispatcher = dispatcher;
    }


    /**
     * Sends a read or acknowledgement receipt for the given KPI
     */
    private void sendReceipt(EQComlinkKpi kpi, int status) {
        kpi.getComlinkKpiPart().setMessageID(kpi.getComlinkKpiPart().getMessageID());
        Log2.debug("V3D-EQ-COMLINK", "send Token for message ID = " + kpi.getMessageId() + ", status = " + status);

        if (status != 0) {
            kpi.getComlinkKpiPart().setReceiptType("READ");
            kpi.getComlinkKpiPart().setReceptionKPIStatus(200);
            kpi.getComlinkKpiPart().setReadStatus(MessageStatus.MESSAGE_READ_STATUS.getKey());
            // Save the internal KPI
            try {
                store.update(kpi);
            } catch (RemoteError e) {
                Log2.warning("V3D-EQ-COMLINK", e.toString());
            }
        } else {
            kpi.getComlinkKpiPart().setReceiptType("ACK");
            kpi.getComlinkKpiPart().setReceptionKPIStatus(100);
        }


        // Send it through the dispatcher
        Bundle b = new Bundle();
        // Marks the envelope as not being a result.
        b.putSerializable("isResult", false);

        KpiWrapper kpiWrapper = new KpiWrapper(kpi, b);
        KpiEnvelopeDispatcher.postEnvelope(kpiWrapper, dispatcher);

    }

    /**
     * Send Read notification when message is displayed on screen
     */
    private void sendReadMessage(EQComlinkKpi message) {
        EQComlinkKpiPart part;
        Log2.verbose("V3D-EQ-COMLINK", "sendReadMessage()");
        part = message.getComlinkKpiPart();
        // Only send when the message is new or not read yet
        if (part != null && (part.getReadStatus() == MessageStatus.MESSAGE_NEW_STATUS.getKey() || part.getReadStatus() == MessageStatus.MESSAGE_NOT_READ_STATUS.getKey())) {
            part.setReadStatus(MessageStatus.MESSAGE_READ_STATUS.getKey());
            sendReceipt(message, MessageStatus.MESSAGE_READ_STATUS.getKey());
        } else {
            Log2.debug("V3D-EQ-COMLINK", "Opened Message is Null");
        }
    }

    /**
     * Get the List of Messages in Comlink History
     */
    public List getMessages() throws RemoteError {
        return store.getMessageIds();
    }


    /**
     * Call when the Message is opened on the screen
     * It sends a Read-Ack Back to the server
     */
    public void onMessageOpened(Message2 message) {
        EQComlinkKpi kpi;
        try {
            // Nothing is sent when no stored KPI has this message id.
            if ((kpi = store.getMessage(message.getMessageId())) != null) {

                // The same timestamp serves as both scenario and session id.
                long scenarioId = System.currentTimeMillis();
                // KPI creation
                EQComlinkKpi comlinkKpi = new EQComlinkKpi(EQServiceMode.SLM);
                comlinkKpi.setScenarioId(scenarioId);
                comlinkKpi.setSessionId(scenarioId);

                comlinkKpi.setComlinkKpiPart(kpi.getComlinkKpiPart());

                sendReadMessage(comlinkKpi);
            }
        } catch (RemoteError e) {
            // Lookup failures are logged and no receipt is sent.
            Log2.error("V3D-EQ-COMLINK", e.getMessage());

        }
    }


    /**
     * Save the given KPI
     */
    public void saveKpi(EQComlinkKpi kpi) throws RemoteError {
        store.insert(kpi);
    }


    /**
     * Send Back Acknowledge to the sender whenever it's received
     *
     */

    public void sendAckMessage(EQComlinkKpi message) {
        EQComlinkKpiPart part;
        Log2.verbose("V3D-EQ-COMLINK", "sendAckMessage()");
        if ((part = message.getComlinkKpiPart()) != null) {
            // Resets the read status to new before acknowledging receipt, so a later open still
            // sends a read receipt.
            part.setReadStatus(MessageStatus.MESSAGE_NEW_STATUS.getKey());
            sendReceipt(message, MessageStatus.MESSAGE_NEW_STATUS.getKey());

        } else {
            Log2.debug("V3D-EQ-COMLINK", "receivedMessage Message is Null");
        }
    }
}
