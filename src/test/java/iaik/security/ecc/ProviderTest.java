/*
 * Registers the provider globally and requires each of its 18 services to instantiate without
 * error.
 */
package iaik.security.ecc;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.ecc.provider.ECCProvider;

import java.security.Provider;
import java.security.Security;

import org.junit.jupiter.api.Test;

class ProviderTest {

	@Test
	void everyRegisteredServiceCreatesAnInstance() throws Exception {
		ECCProvider.addAsProvider();
		Provider p = Security.getProvider("IAIK_ECC");
		assertEquals(18, p.getServices().size());
		for (Provider.Service s : p.getServices()) {
			assertNotNull(s.newInstance(null), s.getAlgorithm());
		}
	}
}
