/*
 * Immutable value object holding three PHY rates and two loss figures, all fixed at construction.
 * Only the two losses have getters. The three rates are read solely by equals, hashCode and
 * toString, so two instances with equal losses but different rates are still unequal.
 */
package app.wifi;

/**
 * Signal strength and local signal quality losses, together with the PHY rates they relate to.
 */
public final class SignalLosses {
  private final int maximumPhyRate;
  private final int currentConditionsPhyRate;
  private final int currentPhyRate;
  private final double signalStrengthLoss;
  private final double localSignalQualityLoss;

  public SignalLosses (int maximumPhyRate,
                       int currentConditionsPhyRate, int currentPhyRate,
                       double signalStrengthLoss, double localSignalQualityLoss) {
    this.maximumPhyRate = maximumPhyRate;
    this.currentConditionsPhyRate = currentConditionsPhyRate;
    this.currentPhyRate = currentPhyRate;
    this.signalStrengthLoss = signalStrengthLoss;
    this.localSignalQualityLoss = localSignalQualityLoss;
  }

  /**
   * @return the local signal quality loss
   */
  public final double getLocalSignalQualityLoss() {
    return localSignalQualityLoss;
  }

  /**
   * @return the signal strength loss
   */
  public final double getSignalStrengthLoss() {
    return signalStrengthLoss;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SignalLosses)) return false;
    SignalLosses that = (SignalLosses) other;
    if (maximumPhyRate != that.maximumPhyRate) return false;
    if (currentConditionsPhyRate != that.currentConditionsPhyRate) return false;
    if (currentPhyRate != that.currentPhyRate) return false;
    // Double.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0. That matches
    // how Double.hashCode treats them, which keeps equals consistent with hashCode.
    if (Double.compare(signalStrengthLoss, that.signalStrengthLoss) != 0) return false;
    return Double.compare(localSignalQualityLoss, that.localSignalQualityLoss) == 0;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 31 and adds the next field's hash. The fields are
    // folded in the same order that equals checks them, so every field used by equals also feeds
    // the hash.
    int result = Integer.hashCode(maximumPhyRate);
    result = 31 * result + Integer.hashCode(currentConditionsPhyRate);
    result = 31 * result + Integer.hashCode(currentPhyRate);
    result = 31 * result + Double.hashCode(signalStrengthLoss);
    result = 31 * result + Double.hashCode(localSignalQualityLoss);
    return result;
  }

  @Override
  public String toString() {
    // Lists every field, including the three rates that have no getter.
    return "SignalLosses(" +
        "maximumPhyRate=" + maximumPhyRate + ", " +
        "currentConditionsPhyRate=" + currentConditionsPhyRate + ", " +
        "currentPhyRate=" + currentPhyRate + ", " +
        "signalStrengthLoss=" + signalStrengthLoss + ", " +
        "localSignalQualityLoss=" + localSignalQualityLoss +
        ")";
  }
}
