package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.util.ExceptionProperties;

import java.math.BigInteger;

/**
 * Makes the elliptic curve for a field's coefficients.
 */
public class SimpleECGroupFactory {

	/**
	 * Returns the affine curve of the field of a: binary or prime.
	 * 
	 * @param a
	 *            the a coefficient
	 * @param b
	 *            the b coefficient
	 * @param order
	 *            the curve order h·n; may be null
	 * @return the curve
	 * @throws IllegalArgumentException
	 *             for another field id
	 */
	public static EllipticCurve createCurve(FieldElement a, FieldElement b,
			BigInteger order) {
		switch (a.getField().getFieldId()) {
		case Field.PRIME:
			return new PrimeAffineCurve(a, b, order);
		case Field.BINARY:
			return new BinaryAffineCurve(a, b, order);
		default:
			throw new IllegalArgumentException(
					ExceptionProperties.getDescription("SimpleECGroupFactory.1"));
		}
	}
}
