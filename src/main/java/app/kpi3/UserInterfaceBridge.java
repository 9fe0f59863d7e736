/*
 * Exposes the user interface data manager through a stub object that becomes this supplier's
 * value. There are six listener slots, and one stub method fills each slot. It wraps the remote
 * listener so that data changes call its onNewData, then hands the wrapper to one notify method of
 * the data manager. Another stub method empties the slot by passing the stored wrapper to a
 * different notify method and clearing it. The id queries forward to data manager checks, and the
 * data manager is looked up lazily on first use.
 */
package app.kpi3;

import android.os.RemoteException;

public class UserInterfaceBridge extends AbstractSupplier {

    public UserInterfaceBridge() {
        value = new UserInterfaceDataManagerApi.UserInterfaceDataManagerStub() {
            @Override
            public synchronized void addCallback(final UserInterfaceDataListener listener) {
                // Synchronized stub methods lock the stub instance, so slot checks and updates
                // from concurrent binder calls run one at a time. While the slot is filled,
                // further calls are ignored and the first listener is kept.
                if (pendingCallbackFive == null) {
                    pendingCallbackFive = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                // A RemoteException from the remote listener is printed and
                                // swallowed, so it does not propagate into the data manager's
                                // change dispatch.
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    // Slot five is filled here with notifyUpdated and emptied by removeCallback
                    // with notifyAborted.
                    requireDataManager().notifyUpdated(pendingCallbackFive);
                }
            }

            @Override
            public synchronized void removeCallback(UserInterfaceDataListener listener) {
                // The listener argument is unused: whatever wrapper is stored is released, and a
                // call on an empty slot does nothing.
                if (pendingCallbackFive != null) {
                    requireDataManager().notifyAborted(pendingCallbackFive);
                    pendingCallbackFive = null;
                }
            }

            @Override
            public boolean isPending(long id) {
                // Forwards to the data manager's isScheduled; the other id queries likewise
                // forward to the check named in their own body.
                return requireDataManager().isScheduled(id);
            }

            @Override
            public boolean isActive(long id) {
                // Reports false for every id without asking the data manager.
                return false;
            }

            @Override
            public boolean isCached(long id) {
                return requireDataManager().isExpired(id);
            }

            @Override
            public synchronized void unregisterCallback(UserInterfaceDataListener listener) {
                // Empties slot six, which subscribe fills, by handing the wrapper to
                // notifyResumed.
                if (pendingCallbackSix != null) {
                    requireDataManager().notifyResumed(pendingCallbackSix);
                    pendingCallbackSix = null;
                }
            }

            @Override
            public void attachObserver(UserInterfaceDataListener listener) {

            }

            @Override
            public synchronized void detachObserver(UserInterfaceDataListener listener) {
                // Empties slot one, filled by clearCallback, through notifyFailed.
                if (pendingCallbackOne != null) {
                    requireDataManager().notifyFailed(pendingCallbackOne);
                    pendingCallbackOne = null;
                }
            }

            @Override
            public synchronized void registerListener(final UserInterfaceDataListener listener) {
                // Slot four is filled here with notifyPaused and emptied by unsubscribe with
                // notifyStarted.
                if (pendingCallbackFour == null) {
                    pendingCallbackFour = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    requireDataManager().notifyPaused(pendingCallbackFour);
                }
            }

            @Override
            public synchronized void unregisterListener(UserInterfaceDataListener listener) {
                // Empties slot two, filled by setCallback, through notifyStopped.
                if (pendingCallbackTwo != null) {
                    requireDataManager().notifyStopped(pendingCallbackTwo);
                    pendingCallbackTwo = null;
                }
            }

            @Override
            public synchronized void subscribe(final UserInterfaceDataListener listener) {
                // Slot six is filled here with notifyCancelled and emptied by unregisterCallback
                // with notifyResumed.
                if (pendingCallbackSix == null) {
                    pendingCallbackSix = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    requireDataManager().notifyCancelled(pendingCallbackSix);
                }
            }

            @Override
            public synchronized void unsubscribe(UserInterfaceDataListener listener) {
                if (pendingCallbackFour != null) {
                    requireDataManager().notifyStarted(pendingCallbackFour);
                    pendingCallbackFour = null;
                }
            }

            @Override
            public boolean isExpired(long id) {
                return requireDataManager().isPending(id);
            }

            @Override
            public synchronized void setCallback(final UserInterfaceDataListener listener) {
                // Slot two is filled here with notifyRetry and emptied by unregisterListener with
                // notifyStopped.
                if (pendingCallbackTwo == null) {
                    pendingCallbackTwo = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    requireDataManager().notifyRetry(pendingCallbackTwo);
                }
            }

            @Override
            public boolean isSubscribed(long id) {
                return requireDataManager().isRunning(id);
            }

            @Override
            public synchronized void clearCallback(final UserInterfaceDataListener listener) {
                // Slot one is filled here with notifyReset and emptied by detachObserver with
                // notifyFailed.
                if (pendingCallbackOne == null) {
                    pendingCallbackOne = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    requireDataManager().notifyReset(pendingCallbackOne);
                }
            }

            @Override
            public boolean isPaused(long id) {
                return requireDataManager().isActive(id);
            }

            @Override
            public synchronized void addStateListener(UserInterfaceDataListener listener) {
                // Empties slot three, filled by removeStateListener, through notifyCompleted.
                if (pendingCallbackThree != null) {
                    requireDataManager().notifyCompleted(pendingCallbackThree);
                    pendingCallbackThree = null;
                }
            }


            @Override
            public void refresh() {
                // Clears everything the data manager holds, while the six slots here keep their
                // wrappers.
                requireDataManager().clearAll();
            }

            @Override
            public boolean isStale(long id) {
                return requireDataManager().isCompleted(id);
            }

            @Override
            public synchronized void removeStateListener(final UserInterfaceDataListener listener) {
                // Slot three is filled here with notifyTimeout and emptied by addStateListener
                // with notifyCompleted.
                if (pendingCallbackThree == null) {
                    pendingCallbackThree = new DataCube.DataChangeListener() {
                        @Override
                        public void onDataChanged() {
                            try {
                                listener.onNewData();
                            } catch (RemoteException ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    requireDataManager().notifyTimeout(pendingCallbackThree);
                }
            }

            // Observer registration calls here and in unregisterObserver, setObserver and
            // attachObserver have no effect.
            @Override
            public void registerObserver(UserInterfaceDataListener listener) {

            }

            @Override
            public void unregisterObserver(UserInterfaceDataListener listener) {

            }

            @Override
            public boolean isRegistered(long id) {
                // Reports false for every id, like isActive.
                return false;
            }

            @Override
            public void setObserver(UserInterfaceDataListener listener) {

            }
        };
    }

    /**
     * Holds one wrapper per slot, null while the slot is empty. Each is read and written only
     * inside synchronized stub methods.
     */
    private DataCube.DataChangeListener pendingCallbackOne;
    private DataCube.DataChangeListener pendingCallbackTwo;
    private DataCube.DataChangeListener pendingCallbackThree;
    private DataCube.DataChangeListener pendingCallbackFour;
    private DataCube.DataChangeListener pendingCallbackFive;
    private DataCube.DataChangeListener pendingCallbackSix;

    /**
     * Cached result of the kernel lookup, null until requireDataManager finds it.
     */
    private NotifiableScheduler dataManager;

    // Looks the data manager up on first use.
    private NotifiableScheduler requireDataManager() {
        // A null lookup result is not cached, so the lookup repeats on the next call. A result of
        // another type fails the cast.
        if (dataManager == null) {
            dataManager = (NotifiableScheduler) KernelApi.getManager("user_interface_data_manager");
        }

        return dataManager;
    }

    @Override
    protected Object computeValue() {
        // Returns the same stub built in the constructor on every call.
        return value;
    }
}
