/*
 * Triggers sending of all spooled KPIs and acts as the spooler's listener for that call; each
 * callback only writes a verbose log line.
 */
package app.kpi3;

import util.log.Log2;

class SpoolListener implements MeasurementListener {

    private final KpiSpooler spooler;

    SpoolListener(KpiSpooler spoolerNew) {
        this.spooler = spoolerNew;
    }

    @Override
    public void onStatusChanged(MeasurementEvent event) {
        Log2.verbose("V3D-EQ-MANAGER", "Failed to spool data " + event.getMessage());
    }

    @Override
    public void onError(ConsumerException error) {
        Log2.verbose("V3D-EQ-MANAGER", "Failed to spool data " + error.getMessage());
    }

    void spoolNow() {
        // This object is passed as the listener, so progress and errors for the run arrive at the
        // methods here.
        spooler.sendAllKpis(this, true);
    }

    @Override
    public void onStart() {
        Log2.verbose("V3D-EQ-MANAGER", "All data has been spooled");
    }

    @Override
    public void onStop() {
        Log2.verbose("V3D-EQ-MANAGER", "No data to spool");
    }
}
