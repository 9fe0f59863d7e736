package app.tree;

import java.util.Iterator;

import checks.ThresholdChecker;

import nodes.ApplicationRegistry;
import nodes.BaseCollector;
import nodes.EntitySerializer;
import nodes.EventFilter;
import nodes.LayoutResources;
import nodes.ThroughputUtils;

/**
 * Evaluates a node tree against a filter.
 * Handles both {@link ThroughputUtils} nodes and composite {@link EntitySerializer} nodes.
 *
 * <p>{@code 2} is returned for nodes that are excluded or whose rule does not match
 * the filter.</p>
 */
public abstract class NodeEvaluator {

    /**
     * Results are 0, 1 or 2, and 2 means no decision. Exclusion and rule are checked only on this
     * top node, not on nested nodes reached through evaluateNode.
     */
    public static int evaluate(EventFilter filter, BaseCollector node) {
        if(node.isExcluded()) return 2;
        if(!node.getRule().matches(filter)) return 2;
        return evaluateNode(filter, node);
    }

    private static int evaluateNode(EventFilter filter, BaseCollector node) {
        if (node instanceof ThroughputUtils) {
            return evaluateGroup(filter, (ThroughputUtils) node);
        }
        if (node instanceof EntitySerializer) {
            // The iterator can yield the composite itself, and recursing into it would never
            // terminate.
            Iterator<BaseCollector> leaves = new LayoutResources((EntitySerializer) node);
            while (leaves.hasNext()) {
                final BaseCollector child = leaves.next();
                if (child != node) { // Skip the composite node itself
                    int result = evaluateNode(filter, child);
                    // The first child giving a result other than 2 decides. If none does, the
                    // composite yields 2.
                    if(result != 2) return result;
                }
            }
        }
        // Nodes of any other type never decide.
        return 2;
    }

    /**
     * Evaluates the head item first and returns its result unless it is {@code 0}.
     * Otherwise the children decide: the first {@code 1} gives {@code 1},
     * the first {@code 0} gives {@code 2}, and if none decides the result is {@code 0}.
     */
    public static int evaluateGroup(EventFilter ctx, ThroughputUtils node) {
        if(node.isExcluded()) return 2;
        int result;
        result = evaluateChild(ctx, node.getHead());
        if(result != 0) return result;
        for(int i=0; i < node.getChildCount(); i++) {
            result = evaluateChild(ctx, node.getChild(i));
            if(result == 1) return 1;
            else if(result == 0) return 2;
        }
        return 0;
    }

    private static int evaluateChild(EventFilter ctx, ApplicationRegistry item) {
        int result;
        // An item whose rule does not match gives 2, and the head item then passes that 2 straight
        // out of evaluateGroup.
        if (item.getRule().matches(ctx)) {
            result = ThresholdChecker.check(ctx, item.getValue());
        } else {
            result = 2;
        }
        return result;
    }
}
