/*
 * Keeps one radio-event KPI part per subscription slot, keyed by slot index. createParts builds
 * the parts and starts collection for each slot. registerParts then stops collection on those same
 * parts, so it must run after createParts; otherwise null is passed for each slot.
 */
package app.kpi3;

import android.util.SparseArray;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart;

import java.util.List;

class KpiPartRegistry {
	private final KpiProviderHost2 reporter;
	private final List partKeys;
	private final SparseArray parts = new SparseArray();

	KpiPartRegistry(KpiProviderHost2 reporter, List partKeys) {
		this.reporter = reporter;
		this.partKeys = partKeys;
	}

	OptionalValue getPart(int slot) {
		return findPart(slot, parts);
	}

	OptionalValue findPart(int slot, SparseArray parts) {
		// A slot with no part yields an empty OptionalValue rather than null.
		return parts.get(slot) != null ? new OptionalValue((EQRadioEventKpiPart) parts.get(slot)) : new OptionalValue();
	}

	void createParts() {
		for (SubscriptionInfo2 key : (List<SubscriptionInfo2>) partKeys) {
			EQRadioEventKpiPart part = new EQRadioEventKpiPart();

			parts.put(key.getSlotIndex(), part);

			reporter.startCollectingWithId(key.getSlotIndex(), part);
		}
	}

	void registerParts() {
		for (SubscriptionInfo2 key : (List<SubscriptionInfo2>) partKeys) {
			reporter.stopCollectingWithId(key.getSlotIndex(), (EQKpiInterface) parts.get(key.getSlotIndex()));
		}
	}
}
