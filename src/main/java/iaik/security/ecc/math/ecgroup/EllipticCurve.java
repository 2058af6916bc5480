package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

/**
 * An elliptic curve group. The operations change the point p in place.
 */
public interface EllipticCurve {

	/**
	 * Sets p to p + q.
	 * 
	 * @param p
	 *            the point changed
	 * @param q
	 *            the point added
	 */
	void addPoint(ECPoint p, ECPoint q);

	/**
	 * Sets p to 2p.
	 * 
	 * @param p
	 *            the point
	 */
	void doublePoint(ECPoint p);

	/**
	 * Returns the underlying field.
	 * 
	 * @return the field
	 */
	Field getField();

	/**
	 * Sets p to -p.
	 * 
	 * @param p
	 *            the finite point
	 */
	void invert(ECPoint p);

	/**
	 * Sets p to k·p.
	 * 
	 * @param p
	 *            the point
	 * @param k
	 *            the scalar
	 */
	void multiply(ECPoint p, BigInteger k);

	/**
	 * Tells whether affine coordinates are used.
	 * 
	 * @return true for affine coordinates
	 */
	boolean useAffine();

	/**
	 * Returns the a coefficient.
	 * 
	 * @return a
	 */
	FieldElement getA();

	/**
	 * Returns the b coefficient.
	 * 
	 * @return b
	 */
	FieldElement getB();
}
