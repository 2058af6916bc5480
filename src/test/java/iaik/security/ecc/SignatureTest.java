/*
 * Tests the provider's signature algorithms. Each listed name and alias must sign and verify on a
 * prime and a binary curve. Signatures must verify in both directions with SunEC. Plain R‖S and
 * raw-digest forms must convert to the DER form.
 */
package iaik.security.ecc;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.ecc.provider.ECCProvider;
import iaik.security.ecc.util.SignatureFormater;

import java.security.*;
import java.security.spec.ECGenParameterSpec;

import org.junit.jupiter.api.Test;

class SignatureTest {

	static final Provider ECC = new ECCProvider();

	static byte[] sign(String alg, Provider p, PrivateKey key, byte[] msg) throws Exception {
		Signature sig = Signature.getInstance(alg, p);
		sig.initSign(key);
		sig.update(msg);
		return sig.sign();
	}

	static boolean verify(String alg, Provider p, PublicKey key, byte[] msg, byte[] signature) throws Exception {
		Signature sig = Signature.getInstance(alg, p);
		sig.initVerify(key);
		sig.update(msg);
		return sig.verify(signature);
	}

	@Test
	void everyListedNameSignsAndVerifies() throws Exception {
		byte[] msg = "message".getBytes();
		KeyPair p256 = CoreTest.keyPair("secp256r1");
		KeyPair k163 = CoreTest.keyPair("sect163k1");
		int names = 0;
		// The provider's keys are property names, and only those naming a signature algorithm or
		// its alias are used.
		for (Object key : ECC.keySet()) {
			String name = ((String) key).replaceFirst("^(Alg\\.Alias\\.)?Signature\\.", "");
			// Removing the prefix changed nothing, so the key names something other than a
			// signature and is skipped.
			if (name.equals(key)) {
				continue;
			}
			names++;
			for (KeyPair kp : new KeyPair[] { p256, k163 }) {
				byte[] signature = sign(name, ECC, kp.getPrivate(), msg);
				assertTrue(verify(name, ECC, kp.getPublic(), msg, signature), name);
				// A one-letter change in the message must make verification fail.
				assertFalse(verify(name, ECC, kp.getPublic(), "massage".getBytes(), signature), name);
			}
		}
		// Thirty signature names and aliases are expected.
		assertEquals(30, names);
	}

	@Test
	void sunECAgrees() throws Exception {
		for (String curve : new String[] { "secp256r1", "secp384r1" }) {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "SunEC");
			kpg.initialize(new ECGenParameterSpec(curve));
			KeyPair kp = kpg.generateKeyPair();
			Provider sun = Security.getProvider("SunEC");
			for (String alg : new String[] { "SHA256withECDSA", "SHA512withECDSA" }) {
				byte[] msg = (curve + alg).getBytes();
				// Signed here and verified by SunEC, then the other way round, on SunEC's own
				// keys.
				assertTrue(verify(alg, sun, kp.getPublic(), msg, sign(alg, ECC, kp.getPrivate(), msg)), alg);
				assertTrue(verify(alg, ECC, kp.getPublic(), msg, sign(alg, sun, kp.getPrivate(), msg)), alg);
			}
		}
	}

	@Test
	void plainAndRawForms() throws Exception {
		KeyPair kp = CoreTest.keyPair("secp256r1");
		byte[] msg = "message".getBytes();
		byte[] plain = sign("SHA256withECDSAPlain", ECC, kp.getPrivate(), msg);
		// Plain form is R and S as two halves of equal length, at most 32 bytes each on a 256-bit
		// curve.
		assertTrue(plain.length % 2 == 0 && plain.length <= 64);
		// Converting the halves to ASN.1 must give a signature the DER algorithm accepts.
		byte[] fromHalves = SignatureFormater.rawRStoASN1(plain);
		assertTrue(verify("SHA256withECDSA", ECC, kp.getPublic(), msg, fromHalves), "R||S");
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(msg);
		// RawECDSA signs a digest computed outside, and its output verifies as SHA256withECDSA
		// over the message.
		byte[] raw = sign("RawECDSA", ECC, kp.getPrivate(), digest);
		assertTrue(verify("SHA256withECDSA", ECC, kp.getPublic(), msg, raw));

		byte[] der = sign("SHA256withECDSA", ECC, kp.getPrivate(), msg);
		// Overwriting the leading tag byte must make verify throw rather than return false.
		der[0] = 0x31;
		assertThrows(SignatureException.class, () -> verify("SHA256withECDSA", ECC, kp.getPublic(), msg, der));
	}
}
