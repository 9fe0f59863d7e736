/*
 * Arbitrates between three protection rules built from a ConfigBundle and kept sorted by
 * descending getInterval, which acts as their priority. start must run once before the rules are
 * used, and a second start without shutdown throws. Rules report back through the SlotChecker
 * methods: isSlotAvailable can veto an activation, and setSlot updates the active rule, stops
 * lower-priority rules or picks a new one, broadcasts the change and hands the resulting level to
 * the ResultListener. The rule list and activeRule are shared by all of these paths.
 */
package app.kpi3;

import app.dispatch.AlarmScheduler;
import app.kpi.mode.CollectionMode;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuardEngine implements SlotChecker
{
   private final Context context;

   private final SdkConfig settings;

   private final RetryCounter config;

   private final ResultListener resultCallback;

   private final BroadcastSender broadcaster;

   private final Looper looper;

   private final List<AbstractMeasurement> rules = new ArrayList<>(3);

   private AbstractMeasurement activeRule;

   public GuardEngine(Context ctx, SdkConfig settings, RetryCounter config, ResultListener resultCallback, BroadcastSender broadcaster, Looper looper)
   {
      context = ctx;
      this.settings = settings;
      this.config = config;
      this.resultCallback = resultCallback;
      this.broadcaster = broadcaster;
      this.looper = looper;
   }


   /**
    * Takes the first rule, in priority order, whose getType() is 0, stops every rule of strictly
    * lower priority and makes it active. Returns null and leaves activeRule untouched when no rule
    * qualifies. The loop runs over a copy so that calls made inside it cannot disturb the
    * iteration.
    */
   private AbstractMeasurement activateFirstReady()
   {
      for (AbstractMeasurement rule : new ArrayList<>(rules))
      {
         if (rule.getType() == 0)
         {
            Log2.info("V3D-EQ-GUARD-ENGINE", "Rule activated on config change : " + rule.getClass());
            disableLowerPriority(rule);
            activeRule = rule;
            return rule;
         }
      }

      return null;
   }

   private void initRules(ConfigBundle bundle)
   {
      // Prevents the rules from being added twice. shutdown empties the list so that start can run
      // again.
      if (rules.size() > 0)
         throw new IllegalStateException("Try to init rules but they are already initialized");

      rules.add(new RoamingRule(context, this, bundle.getStatusProvider(),
              new AlarmScheduler(settings.isAnonymous(), settings.getNonAnonymizedFields())));
      rules.add(new SchedulingRuleEngine(context, this, bundle.getRuntimeConfig()));
      rules.add(new BatteryProtectionRule(context, this, bundle.getSettings(), looper, config));

      // Sorts so the largest getInterval comes first. For example, intervals 1, 3 and 2 end up
      // ordered 3, 2, 1, and equal values keep their relative order because the sort is stable.
      Collections.sort(rules, new Comparator<AbstractMeasurement>()
      {
         public int compareByPriority(AbstractMeasurement a, AbstractMeasurement b)
         {
            // Larger means higher priority
            if (b.getInterval() < a.getInterval())
               return -1;
            else if (b.getInterval() > a.getInterval())
               return 1;
            else
               return 0;
         }

         @Override
         public int compare(AbstractMeasurement a, AbstractMeasurement b)
         {
            return compareByPriority(a, b);
         }
      });
   }

   private void disableLowerPriority(AbstractMeasurement rule)
   {
      Log2.debug("V3D-EQ-GUARD-ENGINE", "disable Rules With priority lower than : " + rule.getInterval());

      for (AbstractMeasurement r : new ArrayList<>(rules))
      {
         if (r.getInterval() < rule.getInterval())
         {
            Log2.info("V3D-EQ-GUARD-ENGINE", "Stop Rule : " + r.getClass() + " with priority : " + r.getInterval());

            // Each stopped rule is announced as deactivated before it is reset.
            broadcastStatus(r, 266);
            r.reset();
         }
      }
   }

   private void reenableRules(AbstractMeasurement rule)
   {
      Log2.debug("V3D-EQ-GUARD-ENGINE", "enable Rules With priority lower than : " + rule.getInterval());

      AbstractMeasurement newRule = activateFirstReady();

      // When no other rule is ready, the rule that gave up its slot is announced as deactivated,
      // and activeRule then becomes null.
      if (newRule == null)
         broadcastStatus(rule, 266);

      activeRule = newRule;
   }

   // Action 255 reports the protection as activated, any other value as deactivated
   private void broadcastStatus(AbstractMeasurement rule, int sampleRateInstantDisabled)
   {
      Log2.warning("V3D-EQ-GUARD-ENGINE", "alertProtectionChanged : service = " + rule.getLabel() + " , action = " + sampleRateInstantDisabled);

      // Only sample counts 1001, 1002 and 1003 produce a broadcast. 1002 and 1003 share one action
      // and differ only in the event extra.
      switch (rule.getSampleCount())
      {
         case 1001:
            broadcaster.sendWithExtras(
                    context,
                    "com.v3d.equalone.ACTION_BATTERY_PROTECTION_STATUS_CHANGED",
                    new BundleBuilder()
                            .withBoolean(
                                    "com.v3d.eqcore.equalone.EXTRA_ACTIVATED",
                                    sampleRateInstantDisabled == 255
                            ).getBundle()
            );
            break;
         case 1002:
            broadcaster.sendWithExtras(
                    context,
                    "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED",
                    new BundleBuilder()
                            .withBoolean(
                                    "com.v3d.eqcore.equalone.EXTRA_ACTIVATED",
                                    sampleRateInstantDisabled == 255
                            ).withString(
                                    "com.v3d.eqcore.equalone.EXTRA_EVENT",
                                    "ROAMING"
                            ).getBundle()
            );
            break;
         case 1003:
            broadcaster.sendWithExtras(
                    context,
                    "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED",
                    new BundleBuilder()
                            .withBoolean(
                                    "com.v3d.eqcore.equalone.EXTRA_ACTIVATED",
                                    sampleRateInstantDisabled == 255
                            ).withString(
                                    "com.v3d.eqcore.equalone.EXTRA_EVENT",
                                    "MONITORING_PERIOD"
                            ).getBundle()
            );
            break;
      }

   }

   private AbstractMeasurement activateOnConfigChange()
   {
      for (AbstractMeasurement r : new ArrayList<>(rules))
      {
         // Unlike activateFirstReady, this picks the first rule whose getErrorCode() is 0 and
         // stops no other rule.
         if (r.getErrorCode() == 0)
         {
            Log2.info("V3D-EQ-GUARD-ENGINE", "Rule activated on config change : " + r.getClass());
            activeRule = r;
            return r;
         }
      }

      return null;
   }

   @Override
   public boolean isSlotAvailable(AbstractMeasurement rule, int action)
   {
      Log2.debug("V3D-EQ-GUARD-ENGINE", "onAlert : service = " + rule.getLabel() + " , action : " + action);

      // This is the only refusal: rule 1001 asks for action 255 while battery protection is off in
      // the settings, so a level-reached broadcast is sent instead.
      if (rule.getSampleCount() == 1001 && action == 255 && !settings.isBatteryProtection())
      {
         broadcaster.send(context, "com.v3d.equalone.ACTION_BATTERY_PROTECTION_LEVEL_REACHED");
         return false;
      }
      return true;
   }

   @Override
   public void setSlot(AbstractMeasurement rule, int action)
   {
      Log2.debug("V3D-EQ-GUARD-ENGINE", "onProtectionChanged : service = " + rule.getLabel() + " , action : " + action);
      // Set first so that an activation keeps this rule active. On a deactivation, reenableRules
      // replaces it with the next ready rule or with null.
      activeRule = rule;

      if (action == 255)
      {
         disableLowerPriority(rule);
      } else
      {
         reenableRules(rule);
      }

      broadcastStatus(rule, action);

      AccessFilter result;

      // Reports the active rule's sample count only when its getStatus() is 0, and -1 otherwise.
      // For example, a ready rule 1002 yields AccessFilter(1002).
      if (activeRule != null && activeRule.getStatus() == 0)
         result = new AccessFilter(activeRule.getSampleCount());
      else
         result = new AccessFilter(-1);

      try
      {
         // A delivery failure is logged and does not undo the state change above.
         resultCallback.onResult(result);
      } catch (IOException ex)
      {
         Log2.warning("V3D-EQ-GUARD-ENGINE", "Failed to deliver active level " + result + " : " + ex);
      }
   }

   public AccessFilter start(ConfigBundle bundle, CollectionMode mode, boolean tryInstantMode)
   {
      initRules(bundle);

      // An immediate activation is tried only in FULL mode with tryInstantMode set. Every other
      // case reports -1.
      if (mode == CollectionMode.FULL && tryInstantMode)
      {
         AbstractMeasurement active = activateOnConfigChange();

         if (active != null)
         {
            activeRule = active;
            return new AccessFilter(active.getSampleCount());
         }
      }

      return new AccessFilter(-1);
   }

   public AbstractMeasurement findRuleById(int rule)
   {
      for (AbstractMeasurement r : new ArrayList<>(rules))
      {
         if (r.getSampleCount() == rule)
            return r;
      }

      return null;
   }

   public int getActiveLevel()
   {
      if (activeRule != null)
         return activeRule.getSampleCount();
      else
         return 999;
   }

   public boolean allRulesIdle()
   {
      // Returns false as soon as any rule's isSupported() is true. With no rules, such as before
      // start or after shutdown, it returns true.
      for (AbstractMeasurement r : new ArrayList<>(rules))
         if (r.isSupported()) return false;

      return true;
   }

   public void shutdown()
   {
      // Resets every rule, empties the list so a later start can rebuild it, and announces the
      // last active rule as deactivated.
      for (AbstractMeasurement r : new ArrayList<>(rules))
         r.reset();

      rules.clear();

      if (activeRule != null)
      {
         broadcastStatus(activeRule, 266);
         activeRule = null;
      }
   }
}
