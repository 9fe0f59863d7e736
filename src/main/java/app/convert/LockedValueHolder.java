/*
 * Guards one shared SystemCode with a read-write lock, so reads can run together and a write runs
 * alone.
 */
package app.convert;

import app.logging3.SystemCode;

import app.util.core.Marker;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockedValueHolder {
  
  private static SystemCode value;
  private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  public static final SystemCode getValue() {
    ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    readLock.lock();
    try {
      return value;
    } finally {
      readLock.unlock();
    }
  }
  
  public static final void setValue(SystemCode value) {
    ReentrantReadWriteLock rwLock = lock;
    ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    int n;
    // A read lock cannot be upgraded, so a thread holding read locks would wait forever for the
    // write lock; it drops them first.
    if (rwLock.getWriteHoldCount() == 0) {
      n = rwLock.getReadHoldCount();
    } else {
      n = 0;
    }
    int i;
    for (i = 0; i < n; i++) {
      readLock.unlock();
    }
    
    ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
    writeLock.lock();
    try {
      LockedValueHolder.value = value;
      Marker marker = Marker.instance;
    } finally {
      // Retaking the reads before releasing the write lock is a permitted downgrade and restores
      // the caller's read holds.
      for (i = 0; i < n; i++) {
        readLock.lock();
      }
      writeLock.unlock();
    }
  }
}
