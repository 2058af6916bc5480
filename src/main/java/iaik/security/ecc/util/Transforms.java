package iaik.security.ecc.util;

import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

/**
 * Conversions of points and integers to octets and back (SEC 1).
 */
public class Transforms {

	/**
	 * Returns the affine x coordinate of a finite point as a non-negative
	 * integer (binary: its polynomial bits).
	 * 
	 * @param p
	 *            the point
	 * @return x
	 */
	public static BigInteger xToBigInteger(ECPoint p) {
		return p.getCoordinates().toAffine().getX().toBigInteger();
	}

	/**
	 * Returns v as len big-endian bytes.
	 * 
	 * @param v
	 *            a non-negative integer that fits
	 * @param len
	 *            the length
	 * @return the bytes
	 */
	public static byte[] toOctets(BigInteger v, int len) {
		byte[] b = v.toByteArray();
		byte[] ret = new byte[len];
		int n = Math.min(b.length, len);
		System.arraycopy(b, b.length - n, ret, len - n, n);
		return ret;
	}

	/**
	 * Encodes a finite point uncompressed: 04||X||Y.
	 * 
	 * @param p
	 *            the point
	 * @return the octets
	 */
	public static byte[] pointToOctets(ECPoint p) {
		Coordinate c = p.getCoordinates().toAffine();
		int len = p.getCurve().getField().getByteLength();
		byte[] ret = new byte[2 * len + 1];
		ret[0] = 4;
		System.arraycopy(toOctets(c.getX().toBigInteger(), len), 0, ret, 1, len);
		System.arraycopy(toOctets(c.getY().toBigInteger(), len), 0, ret,
				1 + len, len);
		return ret;
	}

	/**
	 * Decodes a point, uncompressed or compressed (02/03||X).
	 * 
	 * @param octets
	 *            the encoded point
	 * @param curve
	 *            the curve
	 * @return the point
	 * @throws IllegalArgumentException
	 *             for another form, a point off the curve, or compression
	 *             without a <code>PointCompressor</code>
	 */
	public static ECPoint octetsToPoint(byte[] octets, EllipticCurve curve) {
		Field f = curve.getField();
		int len = f.getByteLength();
		boolean compressed = octets.length == len + 1
				&& (octets[0] == 2 || octets[0] == 3);
		if (!compressed && (octets.length != 2 * len + 1 || octets[0] != 4)) {
			throw new IllegalArgumentException(
					ExceptionProperties.getDescription("Octet2Point.1"));
		}
		FieldElement x = f.newElement(new BigInteger(1, octets, 1, len));
		ECPoint p;
		if (compressed) {
			PointCompressor pc = Utils.getPointCompression();
			if (pc == null) {
				throw new IllegalArgumentException(
						ExceptionProperties.getDescription("Transforms.2"));
			}
			p = pc.decompress(x, octets[0] == 3, curve);
		} else {
			p = new ECPoint(curve, new Coordinate(x, f.newElement(new BigInteger(
					1, octets, 1 + len, len))));
		}
		if (!Utils.isOnCurve(p)) {
			throw new IllegalArgumentException(
					ExceptionProperties.getDescription("Octet2Point.2"));
		}
		return p;
	}
}
