package com.zalbetia.mxo.internal.ui;

import androidx.fragment.app.Fragment;

import app.res.DispatcherHolder;
import app.res.LoggerProvider;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import logging.Logger;

/**
 * Associates coroutine scope lifetime with a fragment.
 * <p>
 * The scope is replaced on onStart() when it is missing or no longer active and cancelled on
 * onStop().
 */
public abstract class ScopeFragment extends Fragment {

    private CoroutineScope scope;

    // Guards the lazy creation of the scope in getScope().
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    protected ScopeFragment() {}

    /**
     * Created lazily on first use. A SupervisorJob is added so that one failing child does not
     * cancel the other children.
     */
    protected final CoroutineScope getScope() {
        if (scope == null) {
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();

            // The read holds of this thread are released before the write lock is taken and
            // restored afterwards; none are held while the write lock is held.
            int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
            // A ReentrantReadWriteLock cannot upgrade a read hold to the write lock, so taking the
            // write lock while read holds remain would block forever.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.unlock();
            }

            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();

            try {
                // Checked again under the write lock, because another thread may have created the
                // scope before this thread got the lock.
                if (scope == null) {
                    scope = CoroutineScopeKt.plus(CoroutineScopeKt.CoroutineScope(DispatcherHolder.mainDispatcherFor(this)), SupervisorKt.SupervisorJob(null));
                }
            } finally {
                // Read holds are taken back before the write lock is released, so the caller
                // returns with the same holds it had.
                for (int i = 0; i < readHoldCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        // The field is read once into a local, so the value that is checked is the value that is
        // returned.
        CoroutineScope current = scope;
        if (current == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return current;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Replace a missing or inactive scope.
        if (scope == null || scope != null && !CoroutineScopeKt.isActive(scope)) {
            if (scope != null) {
                // The inactive scope is cancelled before it is replaced.
                CoroutineScopeKt.cancel(scope, null);
            }

            scope = CoroutineScopeKt.plus(CoroutineScopeKt.CoroutineScope(DispatcherHolder.mainDispatcherFor(this)), SupervisorKt.SupervisorJob(null));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancel the scope; a failure while cancelling is only logged.
        try {
            if (scope != null) {
                CoroutineScopeKt.cancel(scope, null);
            }
            // Cleared so that getScope() or the next onStart() builds a new scope instead of
            // reusing a cancelled one.
            scope = null;
        } catch (Throwable cause) {
            LoggerProvider.INSTANCE.getLogger(this).error(cause, null);
        }
    }
}
