/*
 * Declares how a measurement's slot is checked for a type and then set.
 */
package app.kpi3;

public interface SlotChecker {
	boolean isSlotAvailable(AbstractMeasurement abstractMsServer, int currentType);

	void setSlot(AbstractMeasurement abstractMsServer, int newType);
}
