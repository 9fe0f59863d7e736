/*
 * Adapts a Callable, or a Runnable paired with a fixed result, into a RunnableFuture by wrapping
 * it in the inner a_2 and keeping that wrapper in the volatile field s. run and m each read s once
 * into a local, act on it only if it is still set, and then clear s, so a later call finds nothing
 * to run. a_2 passes the callable's value to B and any throwable to C on the enclosing object, and
 * answers d from isDone.
 */
package com.google.common.util.concurrent;

import guard.Guards;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

class x_2 extends f_2.a_2 implements RunnableFuture {

    /** The task to run; cleared once it has run or the future is done. */
    private volatile n_2 s;

    static x_2 G(Callable callable) {
        return new x_2(callable);
    }

    /**
     * Executors.callable wraps the Runnable so that call runs it and then returns result.
     */
    static x_2 F(Runnable runnable, Object result) {
        return new x_2(Executors.callable(runnable, result));
    }

    x_2(Callable callable) {
        this.s = new x_2.a_2(callable);
    }

    @Override
    protected void m() {
        super.m();
        if (E()) {
            // A single volatile read, so the null check and the call use the same delegate even if
            // another thread clears s in between.
            n_2 localDelegate = s;
            if (localDelegate != null) {
                localDelegate.c();
            }
        }
        s = null;
    }

    @Override
    public void run() {
        n_2 localDelegate = s;
        if (localDelegate != null) {
            localDelegate.run();
        }
        s = null;
    }

    @Override
    protected String y() {
        n_2 localDelegate = s;
        if (localDelegate != null) {
            return "task=[" + localDelegate + "]";
        }
        return super.y();
    }

    private final class a_2 extends n_2 {
        private final Callable c;

        a_2(Callable callable) {
            this.c = (Callable) Guards.checkNotNull(callable);
        }

        @Override
        void b(Object value) {
            x_2.this.B(value);
        }

        @Override
        void a(Throwable throwable) {
            x_2.this.C(throwable);
        }

        @Override
        String f() {
            return c.toString();
        }

        @Override
        Object e() {
            try {
                return c.call();
            } catch (Throwable thrown) {
                // Rethrows whatever the callable threw, checked or not, unchanged.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        final boolean d() {
            return x_2.this.isDone();
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
