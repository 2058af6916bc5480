/*
 * Checks this project's elliptic-curve core against itself and against the JDK's SunEC provider,
 * mostly over one prime curve and one binary curve per test. keyPair builds keys straight from
 * curve parameters. multiply works on a clone because ECPoint.multiply changes the point it is
 * called on. same compares points by affine coordinates, and the other test classes reuse all
 * three helpers. compressedPointsDecode switches a static setting in Utils and restores it in a
 * finally block.
 */
package iaik.security.ecc;

import static org.junit.jupiter.api.Assertions.*;

import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.ecdsa.RawECDSAPlain;
import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.parameter.ECCParameter;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.ecc.util.Transforms;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.jupiter.api.Test;

class CoreTest {

	/**
	 * Shared by every key built here and, through keyPair, by the other test classes.
	 */
	static final SecureRandom RANDOM = new SecureRandom();

	/** A key pair of this project's classes on the named curve. */
	static KeyPair keyPair(String curve) throws Exception {
		ECCParameter p = ECCParameterFactory.getParameter(curve);
		// d is a random number one bit shorter than the order r, plus one, so it lies in
		// 1..2^(n-1) for n = r.bitLength(). For a 256-bit r that is a 255-bit draw plus one: never
		// zero, and below r unless r were a power of two.
		BigInteger d = new BigInteger(p.getR().bitLength() - 1, RANDOM).add(BigInteger.ONE);
		return new KeyPair(new ECPublicKey(p, multiply(p.getG(), d)), new ECPrivateKey(p, d));
	}

	static ECPoint multiply(ECPoint p, BigInteger k) {
		// ECPoint.multiply works in place, so the point is cloned first. That leaves the caller's
		// point, often the shared generator, unchanged.
		ECPoint q = (ECPoint) p.clone();
		q.multiply(k);
		return q;
	}

	static boolean same(ECPoint p, ECPoint q) {
		// Two points at infinity are equal, and infinity never equals a finite point; otherwise
		// both x and y must match.
		return p.isInfinity() ? q.isInfinity() : !q.isInfinity()
				&& p.getCoordinates().getX().equals(q.getCoordinates().getX())
				&& p.getCoordinates().getY().equals(q.getCoordinates().getY());
	}

	@Test
	void rawECDSAPlainSignsAndVerifies() throws Exception {
		for (String curve : new String[] { "secp256r1", "sect163k1" }) {
			KeyPair kp = keyPair(curve);
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(curve.getBytes());
			Signature sig = new RawECDSAPlain();
			sig.initSign(kp.getPrivate());
			sig.update(digest);
			byte[] signature = sig.sign();
			sig.initVerify(kp.getPublic());
			sig.update(digest);
			assertTrue(sig.verify(signature), curve);
			// Changing one byte of the digest must make the same signature fail. After verify the
			// object is back in the verify state, so update can be called again.
			digest[0]++;
			sig.update(digest);
			assertFalse(sig.verify(signature), curve);
			sig.update(digest);
			// Three bytes do not form a parsable signature, so verify must throw rather than
			// return false.
			assertThrows(SignatureException.class, () -> sig.verify(new byte[] { 1, 2, 3 }));
		}
	}

	@Test
	void jdkKeysConvertAndOurEncodingsReadBack() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "SunEC");
		kpg.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair jdk = kpg.generateKeyPair();
		ECPublicKey pub = Utils.getECPublicKey(jdk.getPublic());
		ECPrivateKey priv = Utils.getECPrivateKey(jdk.getPrivate());
		java.security.spec.ECPoint w = ((java.security.interfaces.ECPublicKey) jdk.getPublic()).getW();
		BigInteger s = ((java.security.interfaces.ECPrivateKey) jdk.getPrivate()).getS();
		assertEquals(s, priv.getS());
		assertEquals(w.getAffineX(), pub.getW().getCoordinates().getX().toBigInteger());
		assertEquals(w.getAffineY(), pub.getW().getCoordinates().getY().toBigInteger());
		// The converted private scalar times the generator must give the very point SunEC
		// produced.
		assertTrue(same(pub.getW(), multiply(priv.getParameter().getG(), s)), "d·G is the JDK's W");

		Signature sig = new RawECDSAPlain();
		sig.initSign(priv);
		sig.update(new byte[32]);
		byte[] signature = sig.sign();
		sig.initVerify(pub);
		sig.update(new byte[32]);
		assertTrue(sig.verify(signature));

		// SunEC must read back our X.509 and PKCS#8 encodings to the same W and S.
		KeyFactory kf = KeyFactory.getInstance("EC", "SunEC");
		assertEquals(w, ((java.security.interfaces.ECPublicKey) kf
				.generatePublic(new X509EncodedKeySpec(pub.getEncoded()))).getW());
		assertEquals(s, ((java.security.interfaces.ECPrivateKey) kf
				.generatePrivate(new PKCS8EncodedKeySpec(priv.getEncoded()))).getS());
	}

	@Test
	void pointsOffTheCurveAreRefused() throws Exception {
		for (String curve : new String[] { "secp256r1", "sect163k1" }) {
			ECCParameter p = ECCParameterFactory.getParameter(curve);
			assertTrue(Utils.isOnCurve(p.getG()));
			Coordinate c = (Coordinate) p.getG().getCoordinates().clone();
			// Adding the field's one to y keeps x and changes y, which the test expects to take
			// the point off the curve.
			c.setY(c.getY().add(c.getX().getField().newElement(BigInteger.ONE)));
			ECPoint bad = new ECPoint(p.getG().getCurve(), c);
			assertFalse(Utils.isOnCurve(bad), curve);
			// validatePublicKey must refuse the same point once it is wrapped in a key.
			assertThrows(InvalidKeyException.class, () -> new ECPublicKey(p, bad).validatePublicKey());
		}
	}

	@Test
	void compressedPointsDecode() throws Exception {
		for (String curve : new String[] { "secp224r1", "sect163k1" }) {
			KeyPair kp = keyPair(curve);
			ECPublicKey pub = (ECPublicKey) kp.getPublic();
			ECPoint w = pub.getW();
			byte[] octets = Transforms.pointToOctets(w);
			// The encoding is one prefix byte, then x, then y, each L bytes long; length/2+1 keeps
			// the prefix and x. For secp224r1, L = 28 and 57/2+1 = 29 bytes.
			byte[] compressed = Arrays.copyOf(octets, octets.length / 2 + 1);
			ECPoint g = pub.getParameter().getG();
			BigInteger yBit = w.getCoordinates().getY().toBigInteger();
			// For a prime field the y-bit stays the parity of y itself.
			if (g.getCurve().getField().getFieldId() == Field.BINARY) {
				// binary: the y-bit is bit 0 of y/x
				yBit = FieldElement.divide(w.getCoordinates().getY(), w.getCoordinates().getX()).toBigInteger();
			}
			// Prefix 2 marks an even y-bit and 3 an odd one.
			compressed[0] = (byte) (yBit.testBit(0) ? 3 : 2);
			assertTrue(same(w, Transforms.octetsToPoint(compressed, g.getCurve())), curve);

			// the same key from an X.509 encoding with the compressed point
			SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(pub.getEncoded());
			// Rewraps the compressed point under the key's own algorithm identifier.
			byte[] x509 = new SubjectPublicKeyInfo(info.getAlgorithm(), compressed).getEncoded();
			// Reading it back must give the original encoding, so the point has been decoded and
			// written out in full again.
			assertArrayEquals(pub.getEncoded(), new ECPublicKey(x509).getEncoded());

			// With speed-ups off, no point compression is available and compressed keys are
			// refused. The finally block restores the static flag so later tests run with it on.
			Utils.setSpeedUpsEnabled(false);
			try {
				assertNull(Utils.getPointCompression());
				InvalidKeyException e = assertThrows(InvalidKeyException.class, () -> new ECPublicKey(x509));
				assertEquals("Point compression or hybrid form not supported", e.getMessage());
			} finally {
				Utils.setSpeedUpsEnabled(true);
			}
		}
	}

	@Test
	void pointArithmeticAgrees() throws Exception {
		for (String curve : new String[] { "secp224r1", "sect163k1" }) {
			ECCParameter p = ECCParameterFactory.getParameter(curve);
			ECPoint g = p.getG();
			// 100-bit scalars, far below either curve's order.
			BigInteger a = new BigInteger(100, RANDOM), b = new BigInteger(100, RANDOM);
			ECPoint sum = multiply(g, a);
			sum.addPoint(multiply(g, b));
			assertTrue(same(multiply(g, a.add(b)), sum), curve + ": aG + bG = (a+b)G");
			ECPoint twice = (ECPoint) g.clone();
			twice.doublePoint();
			ECPoint plus = (ECPoint) g.clone();
			plus.addPoint(g);
			assertTrue(same(twice, plus) && same(twice, multiply(g, BigInteger.TWO)) && Utils.isOnCurve(twice));
			// A negated scalar must give the inverse point, so the sum is infinity.
			ECPoint neg = multiply(g, a.negate());
			neg.addPoint(multiply(g, a));
			assertTrue(neg.isInfinity(), "-aG + aG = O");
			// r·G is infinity, and orderCheck accepts r but not r − 1.
			assertTrue(multiply(g, p.getR()).isInfinity() && Utils.orderCheck(g, p.getR()));
			assertFalse(Utils.orderCheck(g, p.getR().subtract(BigInteger.ONE)));
			ECPoint k = (ECPoint) g.clone();
			// With both points equal to G, the combined product must equal aG + bG computed above.
			k.multiply2(a, g, b);
			assertTrue(same(sum, k), "multiply2");
		}
	}
}
