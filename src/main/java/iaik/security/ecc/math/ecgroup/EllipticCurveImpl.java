package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

/**
 * Abstract base of the affine curves: coefficients, field, order and the
 * operations that only use addPoint and invert.
 */
abstract class EllipticCurveImpl implements EllipticCurve {

	/** The a coefficient. */
	protected FieldElement a_;

	/** The b coefficient. */
	protected FieldElement b_;

	/** The underlying field. */
	protected Field field_;

	/** The curve order h·n, used to reduce scalars; may be null. */
	protected BigInteger order_;

	/**
	 * Sets the coefficients, their field and the order.
	 * 
	 * @param a
	 *            the a coefficient.
	 * @param b
	 *            the b coefficient.
	 * @param curveOrder
	 *            the order of the curve, used to reduce scalars; may be null.
	 */
	protected EllipticCurveImpl(FieldElement a, FieldElement b, BigInteger curveOrder) {
		this.a_ = a;
		this.b_ = b;
		this.field_ = a.getField();
		this.order_ = curveOrder;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#getA()
	 */
	public FieldElement getA() {
		return a_;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#getB()
	 */
	public FieldElement getB() {
		return b_;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#doublePoint(iaik.security.ecc.math.ecgroup.ECPoint)
	 */
	public void doublePoint(ECPoint p) {
		if (p.isInfinity()) {
			return;
		}
		this.addPoint(p, p);
		return;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#getField()
	 */
	public Field getField() {
		return this.field_;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#multiply(iaik.security.ecc.math.ecgroup.ECPoint,
	 *      java.math.BigInteger)
	 */

	public void multiply(ECPoint p, BigInteger val) {
		if (p.isInfinity()) {
			return;
		}
		// If order is set and val >= order, reduce val modulo the order
		if ((this.order_ != null) && (val.compareTo(this.order_) >= 0)) {
			// The reduced scalar gives the same point only if the point's order divides order_.
			val = val.mod(this.order_);
		}
		ECPoint pNeg = (ECPoint) p.clone();
		// After the switch val is positive and pNeg always holds -p.
		switch (val.signum()) {
		case -1:
			val = val.negate();
			p.invert();
			// pNeg already holds the original point, i.e. the negation of p
			break;
		case 1:
			pNeg.invert();
			break;
		case 0:
			p.setInfinity();
			return;
		}

		{ // Classic Method (signed digits from 3*val and val)
			ECPoint result = (ECPoint) p.clone();
			// Signed digits: where h = 3*val has a 1 and val a 0, p is added; where h has a 0 and
			// val a 1, p is subtracted. Starting with result = p covers the top bit of h, and bit
			// 0 is skipped because h and val always agree there. E.g. val = 5, h = 15: two
			// doublings give 4p, bit 1 adds p, giving 5p.
			BigInteger h = val.multiply(Constants.BIG_THREE);
			for (int i = h.bitLength() - 2; i > 0; i--) {
				result.doublePoint();
				if (h.testBit(i) && !val.testBit(i)) {
					result.addPoint(p);
				}
				if (!h.testBit(i) && val.testBit(i)) {
					result.addPoint(pNeg);
				}
			}
			if (result.isInfinity()) {
				p.setInfinity();
			} else {
				p.getCoordinates().setX(result.getCoordinates().getX());
				p.getCoordinates().setY(result.getCoordinates().getY());
			}
		}
		return;
	}

	/**
	 * @see iaik.security.ecc.math.ecgroup.EllipticCurve#useAffine()
	 */
	public boolean useAffine() {
		return true;
	}
}
