/*
 * Abstract base that keeps a PreferencesWrapper and offers acquire and release for ScenarioState,
 * both synchronized on the instance.
 */
package app.kpi3;

public abstract class ObjectPool {

    PreferencesWrapper pool;

    ObjectPool(PreferencesWrapper pool) {
        this.pool = pool;
    }

    public synchronized ScenarioState acquire(int id) {
        return new ScenarioState();
    }

    public synchronized boolean release(ScenarioState scenarioState) {
        return true;
    }

}
