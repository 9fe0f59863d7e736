package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public class ProviderFactory {
	/**
	 * Returns an empty list, never null, when includeProcessors is false. Encryption is listed
	 * before Base64.
	 */
	public List createProviders(boolean includeProcessors) {
		List providers = new ArrayList();
		if (includeProcessors) {
			providers.add(new KpiEncryptionProcessor());
			providers.add(new Base64PostProcessor());
		}

		return providers;
	}

	/**
	 * The processors of a proto upload: compression first when compressed, then, when secure,
	 * encryption and Base64.
	 */
	public List createProcessors(boolean compressed, boolean secure) {
		List processors = new ArrayList();
		if (compressed) {
			processors.add(new CompressionPostProcessor());
		}
		processors.addAll(createProviders(secure));
		return processors;
	}
}
