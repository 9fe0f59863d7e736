/*
 * Opens the four SDK database wrappers on construction and hands them out through getters; refresh
 * reaches only the temporary message database.
 */
package app.kpi3;

import android.content.Context;

import cipher.CipherInitializer;

/**
 * Database manager
 * <p/>
 * Class holding the SDK databases
 */
public final class DatabaseManager implements Refreshable {

  @Override
  public void refresh() {
    temporaryDatabaseWrapper.refresh();
  }

  /**
   * Primary database
   */
  private final KpiDatabaseHelper databaseWrapper;

  /**
   * Secondary database
   */
  private final SecondaryDatabase secondaryDatabaseWrapper;

  /**
   * Tertiary database
   */
  private final TaskDatabase tertiaryDatabaseWrapper;

  /**
   * Temporary database
   */
  private final MessageDatabase temporaryDatabaseWrapper;

  public DatabaseManager(Context context) {
    // Runs before any wrapper is constructed; moving it below them would build the wrappers before
    // the cipher library is initialized.
    CipherInitializer.initialize(context, "sqlcipher");
    databaseWrapper = new KpiDatabaseHelper(context);
    secondaryDatabaseWrapper = new SecondaryDatabase(context);
    tertiaryDatabaseWrapper = new TaskDatabase(context);
    temporaryDatabaseWrapper = new MessageDatabase(context);
  }

  /**
   * @return primary database
   */
  public KpiDatabaseHelper getPrimaryStore() {
    return databaseWrapper;
  }

  /**
   * Despite the getter name, this returns the same temporary message database that refresh acts
   * on.
   */
  public MessageDatabase getAggregateStore() {
    return temporaryDatabaseWrapper;
  }

  public TaskDatabase getTertiaryStore() {
    return tertiaryDatabaseWrapper;
  }

  public SecondaryDatabase getSecondaryStore() {
    return secondaryDatabaseWrapper;
  }
}
