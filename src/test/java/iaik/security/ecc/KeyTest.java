/*
 * Tests the project's key pair generator and key factory. Generated pairs must be valid, must have
 * W = s·G and must differ on each call. The factory must parse encodings from both this project
 * and SunEC under three algorithm names. A key the project generates must sign in a way SunEC
 * verifies.
 */
package iaik.security.ecc;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.provider.ECCProvider;

import java.security.*;
import java.security.spec.*;

import org.junit.jupiter.api.Test;

class KeyTest {

	static final Provider ECC = new ECCProvider();

	@Test
	void generatorMakesValidPairs() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", ECC);
		// Covers three ways to pick a curve: a key size, a curve name and a curve OID given as a
		// string.
		for (Object init : new Object[] { 256, "sect163k1", "1.3.132.0.34" }) {
			if (init instanceof Integer) {
				kpg.initialize((Integer) init);
			} else {
				kpg.initialize(new ECGenParameterSpec((String) init));
			}
			KeyPair kp = kpg.generateKeyPair();
			ECPublicKey pub = (ECPublicKey) kp.getPublic();
			ECPrivateKey priv = (ECPrivateKey) kp.getPrivate();
			pub.validatePublicKey();
			assertTrue(CoreTest.same(pub.getW(), CoreTest.multiply(priv.getParameter().getG(), priv.getS())));
			// A second pair from the same generator must have a different private scalar.
			assertNotEquals(priv.getS(), ((ECPrivateKey) kpg.generateKeyPair().getPrivate()).getS());
		}
		// The last initialisation in the loop was the OID, and the key's parameters must report it
		// in the same dotted form.
		assertEquals("1.3.132.0.34", ((ECPublicKey) kpg.generateKeyPair().getPublic()).getParameter().getOID());
		// An unknown curve name must be refused when the generator is initialised.
		assertThrows(InvalidAlgorithmParameterException.class,
				() -> kpg.initialize(new ECGenParameterSpec("secp999r1")));
	}

	@Test
	void factoryReadsOursAndSunECs() throws Exception {
		KeyPairGenerator sun = KeyPairGenerator.getInstance("EC", "SunEC");
		sun.initialize(256);
		KeyPair[] pairs = { sun.generateKeyPair(), CoreTest.keyPair("sect163k1") };
		// The standard name, the short name and the algorithm OID must all select the factory.
		for (String name : new String[] { "ECDSA", "EC", "1.2.840.10045.2.1" }) {
			KeyFactory kf = KeyFactory.getInstance(name, ECC);
			for (KeyPair kp : pairs) {
				PublicKey pub = kf.generatePublic(new X509EncodedKeySpec(kp.getPublic().getEncoded()));
				PrivateKey priv = kf.generatePrivate(new PKCS8EncodedKeySpec(kp.getPrivate().getEncoded()));
				assertTrue(pub instanceof ECPublicKey && priv instanceof ECPrivateKey);
				// The public key round-trips to the original encoding.
				assertArrayEquals(kp.getPublic().getEncoded(), kf.getKeySpec(pub, X509EncodedKeySpec.class).getEncoded());
				// The private key is compared with its own re-encoding rather than the source
				// bytes.
				assertArrayEquals(priv.getEncoded(), kf.getKeySpec(priv, PKCS8EncodedKeySpec.class).getEncoded());
			}
			// SunEC keys are translated into this project's key classes.
			assertTrue(kf.translateKey(pairs[0].getPrivate()) instanceof ECPrivateKey);
			assertTrue(kf.translateKey(pairs[0].getPublic()) instanceof ECPublicKey);
			// Malformed encodings must raise InvalidKeySpecException.
			assertThrows(InvalidKeySpecException.class, () -> kf.generatePublic(new X509EncodedKeySpec(new byte[] { 48, 0 })));
			assertThrows(InvalidKeySpecException.class, () -> kf.generatePrivate(new PKCS8EncodedKeySpec(new byte[8])));
		}
	}

	@Test
	void generatedKeySignsForSunEC() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", ECC);
		kpg.initialize(256);
		KeyPair kp = kpg.generateKeyPair();
		byte[] msg = "message".getBytes();
		byte[] signature = SignatureTest.sign("SHA256withECDSA", ECC, kp.getPrivate(), msg);
		// The public key is re-read through SunEC's factory, so SunEC checks the signature with
		// its own key object.
		PublicKey sunKey = KeyFactory.getInstance("EC", "SunEC").generatePublic(new X509EncodedKeySpec(kp.getPublic().getEncoded()));
		assertTrue(SignatureTest.verify("SHA256withECDSA", Security.getProvider("SunEC"), sunKey, msg, signature));
	}
}
