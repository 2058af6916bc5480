package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.PrimeField;

import java.math.BigInteger;

/**
 * Elliptic curve y² = x³ + ax + b over a prime field using affine
 * coordinates.
 */
class PrimeAffineCurve extends EllipticCurveImpl {

	/**
	 * PrimeAffineCurve Constructor.
	 * 
	 * @param a
	 *            the a coefficient.
	 * @param b
	 *            the b coefficient.
	 * @param curveOrder
	 *            the order of the curve, used to reduce scalars; may be null.
	 */
	PrimeAffineCurve(FieldElement a, FieldElement b, BigInteger curveOrder) {
		super(a, b, curveOrder);
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#addPoint(iaik.security.ecc.math.ecgroup.ECPoint,
	 *      iaik.security.ecc.math.ecgroup.ECPoint)
	 */
	public void addPoint(ECPoint p, ECPoint q) {
		if (q.isInfinity()) {
			return;
		}
		if (p.isInfinity()) {
			p.setCoordinates((Coordinate) q.getCoordinates().clone());
			p.unsetInfinity();
			return;
		}
		BigInteger mod = ((PrimeField) field_).getP();
		BigInteger x1 = p.getCoordinates().getX().toBigInteger();
		BigInteger y1 = p.getCoordinates().getY().toBigInteger();
		BigInteger x2 = q.getCoordinates().getX().toBigInteger();
		BigInteger y2 = q.getCoordinates().getY().toBigInteger();
		BigInteger lambda;
		if (!x1.equals(x2)) {
			lambda = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(mod));
		} else if (y1.equals(y2) && y1.signum() != 0) {
			// doubling: lambda = (3x² + a) / 2y
			lambda = x1.multiply(x1).multiply(Constants.BIG_THREE)
					.add(a_.toBigInteger())
					.multiply(y1.shiftLeft(1).modInverse(mod));
		} else {
			// q = -p
			p.setInfinity();
			return;
		}
		lambda = lambda.mod(mod);
		BigInteger x3 = lambda.multiply(lambda).subtract(x1).subtract(x2).mod(mod);
		p.getCoordinates().setX(field_.newElement(x3));
		p.getCoordinates().setY(
				field_.newElement(lambda.multiply(x1.subtract(x3)).subtract(y1)));
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#invert(iaik.security.ecc.math.ecgroup.ECPoint)
	 */
	public void invert(ECPoint p) {
		// The negation of (x, y) is (x, -y).
		p.getCoordinates().setY(
				field_.newElement(p.getCoordinates().getY().toBigInteger().negate()));
	}
}
