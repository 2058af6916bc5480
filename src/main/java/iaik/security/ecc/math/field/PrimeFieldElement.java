package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * An element of a prime field, reduced mod p.
 */
class PrimeFieldElement extends FieldElement {

	/** The field. */
	private final PrimeField field_;

	/** The value in [0, p-1]. */
	private BigInteger value_;

	/**
	 * Creates an element.
	 * 
	 * @param field
	 *            the field
	 * @param value
	 *            the value, already reduced
	 */
	PrimeFieldElement(PrimeField field, BigInteger value) {
		field_ = field;
		value_ = value;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#getField()
	 */
	public Field getField() {
		return field_;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#add(iaik.security.ecc.math.field.FieldElement)
	 */
	public FieldElement add(FieldElement b) {
		value_ = value_.add(b.toBigInteger()).mod(field_.getP());
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#multiply(iaik.security.ecc.math.field.FieldElement)
	 */
	public FieldElement multiply(FieldElement b) {
		value_ = value_.multiply(b.toBigInteger()).mod(field_.getP());
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#divide(iaik.security.ecc.math.field.FieldElement)
	 */
	public FieldElement divide(FieldElement b) {
		value_ = value_.multiply(b.toBigInteger().modInverse(field_.getP()))
				.mod(field_.getP());
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#toBigInteger()
	 */
	public BigInteger toBigInteger() {
		return value_;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#clone()
	 */
	public Object clone() {
		return new PrimeFieldElement(field_, value_);
	}
}
