/*
 * Holds an int and an optional Integer. getIndex returns the first constructor argument and
 * getLabel returns the second, which the one-argument constructor leaves null.
 */
package app.kpi3;

public class IndexLabelPair {

    private final Integer index;
    private final int label;

    public IndexLabelPair(final int label) {
        this(label, null);
    }

    public int getIndex() {
        return label;
    }

    public Integer getLabel() {
        return index;
    }

    public IndexLabelPair(final int index, final Integer label) {
        this.index = label;
        this.label = index;
    }

}
