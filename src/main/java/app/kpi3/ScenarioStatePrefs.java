/*
 * Persists ScenarioState objects in preferences, one group of keys per identifier, where each key
 * is a field name, an underscore and the identifier. acquire rebuilds a state from those keys when
 * one was saved, and otherwise defers to the pool's own acquire. release writes every field back.
 */
package app.kpi3;

import android.content.SharedPreferences;

public class ScenarioStatePrefs extends ObjectPool {
   public ScenarioStatePrefs(PreferencesWrapper preferences) {
      super(preferences);
   }

   /**
    * For the name step_index and identifier 7, this gives step_index_7.
    */
   private String buildKey(String name, int identifier) {
      StringBuilder builder = new StringBuilder();
      builder.append(name);
      builder.append("_");
      builder.append(identifier);
      return builder.toString();
   }

   @Override
   public ScenarioState acquire(int identifier) {
      String identifierKey = this.buildKey("identifier", identifier);
      // Only the presence of the identifier key decides whether a stored state exists; any other
      // key missing from the group falls back to its default.
      if (this.pool.contains(identifierKey)) {
         int storedIdentifier = this.pool.getInt(identifierKey, identifier);
         PreferencesWrapper preferences = this.pool;
         String key = this.buildKey("step_index", identifier);
         int stepIndex = preferences.getInt(key, 0);
         preferences = this.pool;
         key = this.buildKey("iteration_index", identifier);
         int iterationIndex = preferences.getInt(key, 1);
         preferences = this.pool;
         key = this.buildKey("scenario_id", identifier);
         // A missing scenario id defaults to the current time, next launch to -1, step to 0,
         // iteration to 1 and retry to 0.
         long scenarioId = preferences.getLong(key, System.currentTimeMillis());
         preferences = this.pool;
         key = this.buildKey("next_launch", identifier);
         long nextLaunch = preferences.getLong(key, -1L);
         preferences = this.pool;
         key = this.buildKey("retry", identifier);
         return new ScenarioState(storedIdentifier, stepIndex, iterationIndex, scenarioId, nextLaunch, preferences.getInt(key, 0));
      } else {
         return super.acquire(identifier);
      }
   }

   @Override
   public boolean release(ScenarioState state) {
      SharedPreferences.Editor editor = this.pool.edit();
      // With a null editor nothing is written, and false is returned.
      if (editor != null) {
         editor.putInt(this.buildKey("identifier", state.getIdentifier()), state.getIdentifier());
         editor.putInt(this.buildKey("step_index", state.getIdentifier()), state.getStepIndex());
         editor.putInt(this.buildKey("iteration_index", state.getIdentifier()), state.getIteration());
         editor.putLong(this.buildKey("scenario_id", state.getIdentifier()), state.getScenarioId());
         editor.putLong(this.buildKey("next_launch", state.getIdentifier()), state.getNextLaunch());
         editor.putInt(this.buildKey("retry", state.getIdentifier()), state.getRetry());
         // commit writes synchronously and reports whether the write succeeded.
         return editor.commit();
      } else {
         return false;
      }
   }
}
