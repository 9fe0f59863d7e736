/*
 * Converts line endings on a wrapped stream: a carriage return goes ahead of each line feed not
 * directly preceded by one, and array writes feed every byte through the single-byte write so that
 * state carries across calls.
 */
package app.kpi3;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Writes every bare LF as CRLF.
public final class CrlfOutputStream extends FilterOutputStream {
    private boolean lastWasCr = false;

    public CrlfOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public synchronized void write(int b) throws IOException {
        if (b != 10) {
            // A CR is passed through at once and only flagged, so CR LF stays as is while a, LF, b
            // becomes a, CR, LF, b.
            if (b == 13) {
                this.lastWasCr = true;
                this.out.write(13);
                return;
            }
        } else if (!this.lastWasCr) {
            this.out.write(13);
        }
        this.lastWasCr = false;
        this.out.write(b);
    }

    @Override
    public synchronized void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        while (true) {
            int remaining = len - 1;
            if (len <= 0) {
                return;
            }
            write(b[off]);
            off++;
            len = remaining;
        }
    }
}
