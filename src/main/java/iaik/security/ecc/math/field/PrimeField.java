package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * The prime field of integers mod p.
 */
public class PrimeField implements Field {

	/** The modulus. */
	private final BigInteger p_;

	/**
	 * Creates the field mod p.
	 * 
	 * @param p
	 *            the odd prime modulus
	 */
	public PrimeField(BigInteger p) {
		p_ = p;
	}

	/**
	 * Returns the modulus.
	 * 
	 * @return p
	 */
	public BigInteger getP() {
		return p_;
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#getFieldId()
	 */
	public int getFieldId() {
		return PRIME;
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#newElement(java.math.BigInteger)
	 */
	public FieldElement newElement(BigInteger value) {
		return new PrimeFieldElement(this, value.mod(p_));
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#getByteLength()
	 */
	public int getByteLength() {
		return (p_.bitLength() + 7) / 8;
	}
}
