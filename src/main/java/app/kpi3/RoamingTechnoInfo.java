/*
 * Holds a roaming code, a provider id and a step detail for an on-click info step. Only the step
 * detail is read back, through getCurrentStep; the other two fields have no accessor here.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
public class RoamingTechnoInfo implements EQOnClickInfoStep {
   private int provider;
   private int roaming;
   private EQOnClickStepDetail techno;

   public RoamingTechnoInfo(int miRoaming, int miProviderId, EQOnClickStepDetail techno) {
      this.roaming = miRoaming;
      this.provider = miProviderId;
      this.techno = techno;
   }

   @Override
   public EQOnClickStepDetail getCurrentStep() {
      return this.techno;
   }
}
