/*
 * Callback for the end of a step: either onResult with the transfer summary or onCancel.
 */
package app.kpi3;

import app.network.transfer.TransferSummary;

interface StepListener {
    public void onResult(final TransferSummary transferSummary);

    public void onCancel();
}
