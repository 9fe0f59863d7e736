package app.logging;

import coroutines.Continuation;

/**
 * Suspend-style methods: each takes a trailing Continuation and returns Object.
 */
public interface ValueFactory {
    Object forName(String str, Continuation continuation);

    Object forFlag(boolean flag, Continuation continuation);

    Object forDefault(Continuation continuation);

    Object forTarget(Continuation continuation);
}
