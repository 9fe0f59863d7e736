/*
 * Runs an AniteServer as its Runnable, and forwards interrupt() to that worker instead of setting
 * this thread's own interrupt flag.
 */
package app.kpi3;

class CancellableThread extends Thread {
    private final AniteServer worker;

    CancellableThread(AniteServer worker) {
        super(worker);
        this.worker = worker;
    }

    @Override
    public void interrupt() {
        worker.interrupt();
    }
}
