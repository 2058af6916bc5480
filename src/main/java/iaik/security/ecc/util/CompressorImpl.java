/*
 * Rebuilds a curve point from its x coordinate and a y-bit by solving the curve equation for y. On
 * a prime field it takes a square root mod p by Tonelli-Shanks and keeps the root whose low bit
 * equals yBit. On a binary field, x = 0 gives y = sqrt(b); otherwise it solves z² + z = beta by
 * the half-trace, picks z or z + 1 by its low bit and returns y = x·z.
 */
package iaik.security.ecc.util;

import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;

/**
 * Point decompression for prime and binary curves (SEC 1).
 */
public class CompressorImpl implements PointCompressor {

	/**
	 * @see iaik.security.ecc.util.PointCompressor#decompress(iaik.security.ecc.math.field.FieldElement,
	 *      boolean, iaik.security.ecc.math.ecgroup.EllipticCurve)
	 */
	public ECPoint decompress(FieldElement x, boolean yBit, EllipticCurve curve) {
		Field f = curve.getField();
		FieldElement y;
		if (f.getFieldId() == Field.PRIME) {
			BigInteger p = ((PrimeField) f).getP();
			// y² = (x² + a)·x + b
			FieldElement alpha = FieldElement.square(x).add(curve.getA())
					.multiply(x).add(curve.getB());
			BigInteger beta = sqrt(alpha.toBigInteger(), p);
			// p is odd, so beta and p - beta differ in bit 0; swapping picks the root with the
			// wanted parity.
			if (beta.testBit(0) != yBit) {
				beta = p.subtract(beta);
			}
			y = f.newElement(beta);
		} else if (f.getFieldId() == Field.BINARY) {
			int m = ((BinaryField) f).getM();
			if (x.isZero()) {
				// y = sqrt(b) = b^(2^(m-1))
				y = (FieldElement) curve.getB().clone();
				// Squaring m - 1 times gives b^(2^(m-1)), whose square is b^(2^m) = b; for m = 3
				// that is two squarings, giving b^4.
				for (int i = 1; i < m; i++) {
					y.square();
				}
			} else {
				// z² + z = x + a + b/x², solved by the half-trace; y = x·z
				FieldElement beta = FieldElement.divide(curve.getB(),
						FieldElement.square(x)).add(x).add(curve.getA());
				FieldElement z = (FieldElement) beta.clone();
				// Each pass sets z to z^4 + beta, so z becomes the sum of beta^(4^i) for i = 0 to
				// (m-1)/2.
				for (int i = 1; i <= (m - 1) / 2; i++) {
					z.square().square().add(beta);
				}
				// No z exists for this beta, so no point has this x.
				if (!FieldElement.square(z).add(z).equals(beta)) {
					throw new IllegalArgumentException(
							ExceptionProperties.getDescription("Transforms.1"));
				}
				// z + 1 solves the same equation and differs from z only in bit 0.
				if (z.toBigInteger().testBit(0) != yBit) {
					z.add(f.newElement(Constants.BIG_ONE));
				}
				y = z.multiply(x);
			}
		} else {
			throw new IllegalArgumentException(
					ExceptionProperties.getDescription("ECPoint.1"));
		}
		return new ECPoint(curve, new Coordinate(x, y));
	}

	/**
	 * Returns a square root of a mod p by Tonelli-Shanks.
	 */
	private static BigInteger sqrt(BigInteger a, BigInteger p) {
		BigInteger half = p.shiftRight(1);
		if (a.signum() == 0) {
			return a;
		}
		// With half = (p-1)/2, a^half is 1 only for a nonzero square (Euler's criterion).
		if (!a.modPow(half, p).equals(Constants.BIG_ONE)) {
			throw new IllegalArgumentException(
					ExceptionProperties.getDescription("Transforms.1"));
		}
		// p - 1 = q·2^s with q odd (p >> s drops the same bits); z a non-residue
		int s = p.subtract(Constants.BIG_ONE).getLowestSetBit();
		BigInteger q = p.shiftRight(s);
		BigInteger z = Constants.BIG_TWO;
		while (z.modPow(half, p).equals(Constants.BIG_ONE)) {
			z = z.add(Constants.BIG_ONE);
		}
		BigInteger c = z.modPow(q, p);
		BigInteger t = a.modPow(q, p);
		BigInteger r = a.modPow(q.add(Constants.BIG_ONE).shiftRight(1), p);
		// r² = a·t holds throughout; each pass finds the least i with t^(2^i) = 1. For p = 7, a =
		// 2: s = 1, q = 3, t = 1, so r = 2^2 = 4, and 16 mod 7 = 2.
		while (!t.equals(Constants.BIG_ONE)) {
			int i = 0;
			for (BigInteger t2 = t; !t2.equals(Constants.BIG_ONE); t2 = t2
					.multiply(t2).mod(p)) {
				i++;
			}
			BigInteger b = c.modPow(Constants.BIG_ONE.shiftLeft(s - i - 1), p);
			r = r.multiply(b).mod(p);
			c = b.multiply(b).mod(p);
			t = t.multiply(c).mod(p);
			s = i;
		}
		return r;
	}
}
