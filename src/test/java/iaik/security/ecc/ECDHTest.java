/*
 * Tests the project's ECDH key agreement. Both parties must reach the same secret, and that secret
 * must match SunEC's on SunEC keys. The cofactor variant must give a different secret on a binary
 * curve. Use before doPhase and an off-curve peer must be refused.
 */
package iaik.security.ecc;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.provider.ECCProvider;

import java.math.BigInteger;
import java.security.*;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.junit.jupiter.api.Test;

class ECDHTest {

	static final Provider ECC = new ECCProvider();

	/**
	 * Runs one two-party agreement: init with the own private key, one final phase with the peer's
	 * public key, then the secret.
	 */
	static byte[] agree(String alg, Provider p, KeyPair own, PublicKey peer) throws Exception {
		KeyAgreement ka = KeyAgreement.getInstance(alg, p);
		ka.init(own.getPrivate());
		ka.doPhase(peer, true);
		return ka.generateSecret();
	}

	@Test
	void partiesAgreeWithSunEC() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "SunEC");
		kpg.initialize(256);
		KeyPair a = kpg.generateKeyPair(), b = kpg.generateKeyPair();
		byte[] secret = agree("ECDH", ECC, a, b.getPublic());
		assertArrayEquals(secret, agree("ECDH", ECC, b, a.getPublic()));
		// SunEC must derive the same bytes from the same keys.
		assertArrayEquals(agree("ECDH", Security.getProvider("SunEC"), a, b.getPublic()), secret);
	}

	@Test
	void cofactorChangesTheBinarySecret() throws Exception {
		KeyPair a = CoreTest.keyPair("sect163k1"), b = CoreTest.keyPair("sect163k1");
		byte[] plain = agree("ECDH", ECC, a, b.getPublic());
		assertArrayEquals(plain, agree("ECDH", ECC, b, a.getPublic()));
		// Multiplying by the curve's cofactor changes the shared point, so this secret differs
		// from the plain one, yet both sides still agree.
		byte[] withH = agree("ECDHwithCofactor", ECC, a, b.getPublic());
		assertArrayEquals(withH, agree("ECDHwithCofactor", ECC, b, a.getPublic()));
		// The secret is one field element of 163 bits, which takes 21 bytes.
		assertEquals(21, withH.length);
		assertFalse(Arrays.equals(plain, withH));
	}

	@Test
	void badPeerAndMissingPhaseAreRefused() throws Exception {
		KeyPair a = CoreTest.keyPair("secp256r1");
		ECPublicKey pub = (ECPublicKey) a.getPublic();
		Coordinate c = (Coordinate) pub.getW().getCoordinates().clone();
		c.setY(c.getY().add(c.getX().getField().newElement(BigInteger.ONE)));
		PublicKey off = new ECPublicKey(pub.getParameter(), new ECPoint(pub.getW().getCurve(), c));
		KeyAgreement ka = KeyAgreement.getInstance("ECDH", ECC);
		ka.init(a.getPrivate());
		// No phase has been run yet, so asking for the secret is an illegal state.
		assertThrows(IllegalStateException.class, ka::generateSecret);
		// The peer point, with y moved by one, must be refused at doPhase.
		assertThrows(InvalidKeyException.class, () -> ka.doPhase(off, true));
	}
}
