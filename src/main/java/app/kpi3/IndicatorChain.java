/*
 * Evaluates a node by trying an ordered list of extraction strategies until one yields a value the
 * validator accepts, then caches that outcome. Extractors and converters are paired by index. Each
 * extractor maps the node to a snapshot, the matching converter combines snapshot and node, and
 * the shared validator checks that result against the node. evaluate refreshes the cache under the
 * instance lock, and getCachedValue returns the last outcome.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorChain {
    /**
     * Mapper instances, tried in list order.
     */
    protected final List extractors;
    /**
     * One BinaryOperator per extractor at the same index, or null so that every step uses a new
     * FirstValueOperator.
     */
    protected final List converters;
    protected final PairMatcher validator;
    protected Object cachedValue;
    protected List history = new ArrayList<>();

    public IndicatorChain(List aExtractors, List aConverters, PairMatcher aValidator) {
        // Converters must line up one to one with extractors. For example, three extractors with
        // two converters are rejected here rather than failing by index inside evaluate.
        if (aConverters != null && aConverters.size() != aExtractors.size()) {
            throw new IllegalArgumentException("You must provide as many IndicatorConverter as IndicatorExtractor or pass null");
        }

        extractors = aExtractors;
        converters = aConverters;
        validator = aValidator;
    }

    /**
     * The converter receives the snapshot first and the node second. A null snapshot or a null
     * converter skips the step and yields null.
     */
    private Object applyConverter(BinaryOperator aConverter, Object aNode, Object aSnapshot) {
        Object result = null;
        if (aSnapshot != null && aConverter != null) {
            result = aConverter.apply(aSnapshot, aNode);
        }
        return result;
    }

    private Object applyExtractor(Mapper aExtractor, Object aNode) {
        Object result = null;
        if (aNode != null && aExtractor != null) {
            result = aExtractor.map(aNode);
        }
        return result;
    }

    /**
     * The validator is consulted only for non-null subresults, so it is never asked about null.
     */
    private Object validate(PairMatcher aValidator, Object aNode, Object aSubresult) {
        Object result = null;
        if (aSubresult != null && aValidator.matches(aSubresult, aNode)) {
            result = aSubresult;
        }
        return result;
    }


    public synchronized Object evaluate(Object aNode) {
        // A null node or a locked chain leaves the cache untouched and returns the previous value.
        if (aNode != null && isLocked() == false) {
            Object result = null;
            // The first accepted value wins: if extractor 0 yields a validated value, extractor 1
            // and later never run. When nothing is accepted, the result stays null and the cache
            // is cleared to null.
            for (int i = 0; i < extractors.size(); i++) {
                Mapper extractor = (Mapper) extractors.get(i);
                BinaryOperator converter = converters != null ? (BinaryOperator) converters.get(i) : new FirstValueOperator();
                Object snapshot = applyExtractor(extractor, aNode);
                Object subresult = applyConverter(converter, aNode, snapshot);
                result = validate(validator, aNode, subresult);

                if (result != null) {
                    break;
                }
            }
            cachedValue = result;
        }
        return cachedValue;
    }

    public Object getCachedValue() {
        return cachedValue;
    }

    /**
     * Subclasses may return true to freeze the cached value; evaluate then stops recomputing and
     * only returns it.
     */
    protected boolean isLocked() {
        return false;
    }
}
