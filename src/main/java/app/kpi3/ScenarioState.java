package app.kpi3;

/**
 * Immutable snapshot of scenario progress. All fields are set once by the constructor.
 */
public final class ScenarioState
{

   /**
    * Scenario's identifier
    */
   private final int mIdentifier;

   /**
    * Step index
    */
   private final int mStepIndex;

   /**
    * Iteration index
    */
   private final int mIterationIndex;

   /**
    * The no-arg constructor fills this with the current time in milliseconds.
    */
   private final long mScenarioId;

   /**
    * Next launch time
    */
   private final long mNextLaunch;

   /**
    * Retry counter
    */
   private final int mRetry;

   /**
    * Constructor for start, next launch is not set
    */
   public ScenarioState()
   {
      // Start values: identifier -1, step 0, iteration 1 (iterations count from 1), scenario id
      // set to the current time, next launch -1, retry 0.
      this( -1, 0, 1, System.currentTimeMillis(), -1, 0 );
   }

   /**
    * Main constructor
    */
   public ScenarioState( int p_identifier, int p_stepIndex, int p_iterationIndex, long p_scenarioId, long p_nextLaunch, int p_retry )
   {
      mIdentifier = p_identifier;
      mStepIndex = p_stepIndex;
      mIterationIndex = p_iterationIndex;
      mScenarioId = p_scenarioId;
      mNextLaunch = p_nextLaunch;
      mRetry = p_retry;
   }

   /**
    * @return the iteration index
    */
   public int getIteration()
   {
      return mIterationIndex;
   }

   /**
    * @return the identifier
    */
   public int getIdentifier()
   {
      return mIdentifier;
   }

   /**
    * @return scenario id
    */
   public long getScenarioId()
   {
      return mScenarioId;
   }

   /**
    * @return the current step index
    */
   public int getStepIndex()
   {
      return mStepIndex;
   }

   /**
    * @return the next launch time
    */
   public long getNextLaunch()
   {
      return mNextLaunch;
   }

   /**
    * @return the retry
    */
   public int getRetry()
   {
      return mRetry;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String toString()
   {
      return "ScenarioState{" + "mIdentifier=" + mIdentifier + ", mStepIndex=" + mStepIndex
            + ", mIterationIndex=" + mIterationIndex + ", mScenarioId=" + mScenarioId
            + ", mNextLaunch=" + mNextLaunch + ", mRetry=" + mRetry + '}';
   }

}
