package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * A finite field, prime or binary.
 */
public interface Field {

	/** Field id of a prime field. */
	int PRIME = 1;

	/** Field id of a binary field. */
	int BINARY = 2;

	/**
	 * Returns the field id: 1 prime, 2 binary.
	 * 
	 * @return the field id
	 */
	int getFieldId();

	/**
	 * Returns the element of the given value (binary: its polynomial bits).
	 * 
	 * @param value
	 *            the value
	 * @return a new element
	 */
	FieldElement newElement(BigInteger value);

	/**
	 * Returns the length of an element in bytes.
	 * 
	 * @return the byte length
	 */
	int getByteLength();
}
