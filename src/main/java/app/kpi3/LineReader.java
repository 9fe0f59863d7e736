/*
 * A BufferedReader whose readLine ends a line only at a CR directly followed by LF, returning the
 * text without those two characters.
 */
package app.kpi3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class LineReader extends BufferedReader {

    public LineReader(Reader r) {
        super(r);
    }

    // Splits lines on CRLF only
    @Override
    public String readLine() throws IOException {
        StringBuilder str = new StringBuilder();
        synchronized (this.lock) {
            int c;
            boolean hadCR =false;
            // A lone CR or LF stays in the text, so "a\nb\r\n" gives "a\nb". At end of stream the
            // remaining text is returned as is, and null only when nothing was read.
            while ((c = read()) != -1) {
                if (hadCR && c == '\n') {
                    return str.substring(0, str.length()-1);
                }
                hadCR = (c == '\r');
                str.append((char) c);
            }
        }
        String s = str.toString();
        return s.length() == 0 ? null : s;
    }
}
