package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * An element of a binary field, its value held in a
 * <code>BinaryFieldValueImpl</code>.
 */
class BinaryFieldElement extends FieldElement {

	/** The field. */
	private final BinaryField field_;

	/** The reduced value. */
	private BinaryFieldValueImpl value_;

	/**
	 * Creates an element.
	 * 
	 * @param field
	 *            the field
	 * @param value
	 *            the reduced value
	 */
	BinaryFieldElement(BinaryField field, BinaryFieldValueImpl value) {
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
		BinaryField.addTo(value_, ((BinaryFieldElement) b).value_);
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#multiply(iaik.security.ecc.math.field.FieldElement)
	 */
	public FieldElement multiply(FieldElement b) {
		value_ = field_.multiply(value_, ((BinaryFieldElement) b).value_);
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#divide(iaik.security.ecc.math.field.FieldElement)
	 */
	public FieldElement divide(FieldElement b) {
		value_ = field_.multiply(value_,
				field_.invert(((BinaryFieldElement) b).value_));
		return this;
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#toBigInteger()
	 */
	public BigInteger toBigInteger() {
		return value_.toBigInt();
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#isZero()
	 */
	public boolean isZero() {
		return value_.isZero();
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		return obj instanceof BinaryFieldElement
				&& value_.equals(((BinaryFieldElement) obj).value_);
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#hashCode()
	 */
	public int hashCode() {
		return value_.hashCode();
	}

	/**
	 * @see iaik.security.ecc.math.field.FieldElement#clone()
	 */
	public Object clone() {
		return new BinaryFieldElement(field_,
				(BinaryFieldValueImpl) value_.clone());
	}
}
