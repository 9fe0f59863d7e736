package app.kpi3;

/**
 * Keeps the roaming value and provider id it was built with. Only the technology is exposed.
 */
public class RoamingTechnoInfo implements Models.TechnoInfo {
   private int provider;
   private int roaming;
   private Models.Techno techno;

   public RoamingTechnoInfo(int miRoaming, int miProviderId, Models.Techno techno) {
      this.roaming = miRoaming;
      this.provider = miProviderId;
      this.techno = techno;
   }

   @Override
   public Models.Techno getTechno() {
      return this.techno;
   }
}
