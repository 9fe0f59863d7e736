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
	 * The processors of a proto upload: compression first when compressed, then encryption when
	 * encrypted, then Base64, as the upload carries the file in a text form field (HttpWebService)
	 * and the message is binary. KpiSpooler2 hands its flags in the kernel's order (HTTP
	 * encryption, then KPI compression), the flag that its CSV upload reads for encryption first.
	 */
	public List createProcessors(boolean encrypted, boolean compressed) {
		List processors = new ArrayList();
		if (compressed) {
			processors.add(new CompressionPostProcessor());
		}
		if (encrypted) {
			processors.add(new KpiEncryptionProcessor());
		}
		processors.add(new Base64PostProcessor());
		return processors;
	}
}
