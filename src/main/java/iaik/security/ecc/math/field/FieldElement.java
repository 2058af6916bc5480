package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * An element of a finite field. The instance operations change this element
 * and return it; the static ones return a new element.
 */
public abstract class FieldElement implements Cloneable {

	/**
	 * Returns the field of this element.
	 * 
	 * @return the field
	 */
	public abstract Field getField();

	/**
	 * Adds b to this element.
	 * 
	 * @param b
	 *            the summand
	 * @return this element
	 */
	public abstract FieldElement add(FieldElement b);

	/**
	 * Multiplies this element by b.
	 * 
	 * @param b
	 *            the factor
	 * @return this element
	 */
	public abstract FieldElement multiply(FieldElement b);

	/**
	 * Divides this element by b.
	 * 
	 * @param b
	 *            the nonzero divisor
	 * @return this element
	 */
	public abstract FieldElement divide(FieldElement b);

	/**
	 * Returns the value as a non-negative integer (binary: its polynomial
	 * bits).
	 * 
	 * @return the value
	 */
	public abstract BigInteger toBigInteger();

	/**
	 * Returns a deep copy.
	 * 
	 * @return the copy
	 */
	public abstract Object clone();

	/**
	 * Squares this element.
	 * 
	 * @return this element
	 */
	public FieldElement square() {
		return multiply(this);
	}

	/**
	 * Tests for zero.
	 * 
	 * @return true if this element is zero
	 */
	public boolean isZero() {
		return toBigInteger().signum() == 0;
	}

	/**
	 * Compares by class and value.
	 * 
	 * @param obj
	 *            the object to compare
	 * @return true if equal
	 */
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass()
				&& toBigInteger().equals(((FieldElement) obj).toBigInteger());
	}

	/**
	 * Hash code of the value.
	 * 
	 * @return the hash code
	 */
	public int hashCode() {
		return toBigInteger().hashCode();
	}

	/**
	 * Returns a + b; a and b stay as they were.
	 * 
	 * @param a
	 *            the first summand
	 * @param b
	 *            the second summand
	 * @return a new element
	 */
	public static FieldElement add(FieldElement a, FieldElement b) {
		return ((FieldElement) a.clone()).add(b);
	}

	/**
	 * Returns a · b; a and b stay as they were.
	 * 
	 * @param a
	 *            the first factor
	 * @param b
	 *            the second factor
	 * @return a new element
	 */
	public static FieldElement multiply(FieldElement a, FieldElement b) {
		return ((FieldElement) a.clone()).multiply(b);
	}

	/**
	 * Returns a²; a stays as it was.
	 * 
	 * @param a
	 *            the element
	 * @return a new element
	 */
	public static FieldElement square(FieldElement a) {
		return ((FieldElement) a.clone()).square();
	}

	/**
	 * Returns a / b; a and b stay as they were.
	 * 
	 * @param a
	 *            the dividend
	 * @param b
	 *            the nonzero divisor
	 * @return a new element
	 */
	public static FieldElement divide(FieldElement a, FieldElement b) {
		return ((FieldElement) a.clone()).divide(b);
	}
}
