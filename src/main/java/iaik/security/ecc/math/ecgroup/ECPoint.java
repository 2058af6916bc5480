package iaik.security.ecc.math.ecgroup;

import java.math.BigInteger;

/**
 * A point of an elliptic curve: its coordinates or the point at infinity.
 * The operations change this point through its curve.
 */
public class ECPoint implements Cloneable {

	/** The curve. */
	private final EllipticCurve curve_;

	/** The coordinates, unused at infinity. */
	private Coordinate coordinates_;

	/** True for the point at infinity. */
	private boolean infinity_;

	/**
	 * Creates a finite point.
	 * 
	 * @param curve
	 *            the curve
	 * @param coordinates
	 *            the coordinates
	 */
	public ECPoint(EllipticCurve curve, Coordinate coordinates) {
		curve_ = curve;
		coordinates_ = coordinates;
	}

	/**
	 * Returns the curve.
	 * 
	 * @return the curve
	 */
	public EllipticCurve getCurve() {
		return curve_;
	}

	/**
	 * Returns the coordinates.
	 * 
	 * @return the coordinates
	 */
	public Coordinate getCoordinates() {
		return coordinates_;
	}

	/**
	 * Sets the coordinates.
	 * 
	 * @param coordinates
	 *            the coordinates
	 */
	public void setCoordinates(Coordinate coordinates) {
		coordinates_ = coordinates;
	}

	/**
	 * Tells whether this is the point at infinity.
	 * 
	 * @return true at infinity
	 */
	public boolean isInfinity() {
		return infinity_;
	}

	/**
	 * Makes this the point at infinity.
	 */
	public void setInfinity() {
		infinity_ = true;
	}

	/**
	 * Makes this point finite again.
	 */
	public void unsetInfinity() {
		infinity_ = false;
	}

	/**
	 * Sets this to this + q.
	 * 
	 * @param q
	 *            the point added
	 */
	public void addPoint(ECPoint q) {
		curve_.addPoint(this, q);
	}

	/**
	 * Sets this to 2·this.
	 */
	public void doublePoint() {
		curve_.doublePoint(this);
	}

	/**
	 * Sets this to -this.
	 */
	public void invert() {
		curve_.invert(this);
	}

	/**
	 * Sets this to k·this.
	 * 
	 * @param k
	 *            the scalar
	 */
	public void multiply(BigInteger k) {
		curve_.multiply(this, k);
	}

	/**
	 * Sets this to k1·this + k2·q; q stays as it was.
	 * 
	 * @param k1
	 *            the scalar of this point
	 * @param q
	 *            the other point
	 * @param k2
	 *            the scalar of q
	 */
	public void multiply2(BigInteger k1, ECPoint q, BigInteger k2) {
		ECPoint t = (ECPoint) q.clone();
		t.multiply(k2);
		multiply(k1);
		addPoint(t);
	}

	/**
	 * Returns a deep copy sharing the curve.
	 * 
	 * @return the copy
	 */
	public Object clone() {
		ECPoint p = new ECPoint(curve_, (Coordinate) coordinates_.clone());
		p.infinity_ = infinity_;
		return p;
	}
}
