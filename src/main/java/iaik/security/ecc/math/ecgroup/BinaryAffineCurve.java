package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.FieldException;

import java.math.BigInteger;

/**
 * Elliptic curve over a binary field using affine coordinates.
 * 
 */
class BinaryAffineCurve extends EllipticCurveImpl {

	/**
	 * BinaryAffineCurve Constructor.
	 * 
	 * @param a
	 *            the a coefficient.
	 * @param b
	 *            the b coefficient.
	 * @param curveOrder
	 *            the order of the curve, used to reduce scalars; may be null.
	 */
	BinaryAffineCurve(FieldElement a, FieldElement b, BigInteger curveOrder) {
		super(a, b, curveOrder);
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#addPoint(iaik.security.ecc.math.ecgroup.ECPoint,
	 *      iaik.security.ecc.math.ecgroup.ECPoint)
	 */
	public void addPoint(ECPoint p, ECPoint q) {
		FieldElement lambda; // Slope
		/* Adding point to itself */
		if (q == p) {
			if (p.isInfinity()) {
				return;
			}
			// q is cloned because p's coordinates are overwritten below while q's old values are
			// still read.
			q = (ECPoint) q.clone();
		}
		/* Point to add to is infinity: result is q */
		if (p.isInfinity()) {
			if (q.isInfinity()) {
				return;
			}
			Coordinate c = (Coordinate) q.getCoordinates().clone();
			p.setCoordinates(c);
			p.unsetInfinity();
			return;
		}
		/* Point to add is infinity: p stays unchanged */
		if (q.isInfinity()) {
			return;
		}

		/* (p.x != q.x) */
		if (!p.getCoordinates().getX().equals(q.getCoordinates().getX())) {
			lambda = FieldElement.add(p.getCoordinates().getY(), q
					.getCoordinates().getY())
					.divide(FieldElement.add(p.getCoordinates().getX(), q
							.getCoordinates().getX()));
			// Addition is XOR in characteristic 2: x3 = lambda^2 + lambda + x1 + x2 + a with
			// lambda = (y1 + y2) / (x1 + x2).
			p.getCoordinates().setX(
					FieldElement.add(this.a_, FieldElement.square(lambda)).add(lambda).add(
							p.getCoordinates().getX()).add(q.getCoordinates()
							.getX()));
			// p's old coordinates are gone, so the new x is combined with q's y; the line through
			// p and q gives the same y from either point.
			p.getCoordinates().setY(
					FieldElement.add(p.getCoordinates().getX(), q
							.getCoordinates().getX())
							.multiply(lambda).add(p.getCoordinates().getX())
							.add(q.getCoordinates().getY()));
			return;
		}
		/* (p.y == q.y) && (q.x != 0) */
		if (p.getCoordinates().getY().equals(q.getCoordinates().getY())
				&& !q.getCoordinates().getX().isZero()) {

			FieldElement yOverX;
			try {
				yOverX = FieldElement.divide(q.getCoordinates().getY(), q
						.getCoordinates().getX());
			} catch (FieldException ex) {
				throw new IllegalArgumentException(
						"A non invertible FieldElement is fed to method FieldElement#divide");
			}
			// Doubling: lambda = x + y/x, x3 = lambda^2 + lambda + a, y3 = lambda*x3 + x3 + x^2,
			// with the old x read from q's copy.
			lambda = FieldElement.add(p.getCoordinates().getX(), yOverX);
			p.getCoordinates().setX(
					FieldElement.add(this.a_, FieldElement.square(lambda)).add(lambda));
			p.getCoordinates().setY(
			// (l*p.x)+p.x+q.x^2
					FieldElement.add(
							FieldElement.multiply(lambda, p.getCoordinates()
									.getX()), p.getCoordinates().getX()).add(
							FieldElement.square(q.getCoordinates().getX())));
			return;
		}
		/* Default: Set Infinity */
		p.setInfinity();
		// Infinity results when x matches but y differs (q = -p), or when doubling a point with x
		// = 0, which is its own negative.
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#invert(iaik.security.ecc.math.ecgroup.ECPoint)
	 */
	public void invert(ECPoint p) {
		// The negation of (x, y) is (x, x + y); x is cloned so the addition leaves the stored x
		// coordinate as it was.
		FieldElement x = (FieldElement) p.getCoordinates().getX().clone();
		p.getCoordinates().setY(x.add(p.getCoordinates().getY()));
	}

}
