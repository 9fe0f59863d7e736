/*
 * EventObject that carries either text or a number, plus a label. The textual flag records which
 * constructor ran, and the unused slot holds 0 or null.
 */
package event;

import java.util.EventObject;

public class StateChangeEvent extends EventObject {
    private final boolean textual;
    private final String text;
    private final int number;
    private final String label;

    public StateChangeEvent(Object source, String text, String label) {
        super(source);
        this.number = 0;
        this.label = label;
        this.textual = true;
        this.text = text;
    }

    public StateChangeEvent(Object source, int number, String label) {
        super(source);
        this.number = number;
        this.label = label;
        this.textual = false;
        this.text = null;
    }
}
