/*
 * Strategy that reads one Number from a TokenReader, propagating IOException.
 */
package app.json;

import java.io.IOException;

import stream.TokenReader;

public interface NumberReader {
    Number read(TokenReader in) throws IOException;
}
