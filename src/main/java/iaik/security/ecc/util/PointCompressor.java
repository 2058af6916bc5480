package iaik.security.ecc.util;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.FieldElement;

/**
 * Decompresses a point from its x coordinate and y-bit.
 */
public interface PointCompressor {

	/**
	 * Returns the point of the curve with the given x and y-bit.
	 * 
	 * @param x
	 *            the x coordinate
	 * @param yBit
	 *            the y-bit
	 * @param curve
	 *            the curve
	 * @return the point
	 * @throws IllegalArgumentException
	 *             if no such point exists
	 */
	ECPoint decompress(FieldElement x, boolean yBit, EllipticCurve curve);
}
