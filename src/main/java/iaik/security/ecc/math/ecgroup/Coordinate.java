package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.FieldElement;

/**
 * The affine coordinates x and y of a point.
 */
public class Coordinate implements Cloneable {

	/** The x coordinate. */
	private FieldElement x_;

	/** The y coordinate. */
	private FieldElement y_;

	/**
	 * Creates the coordinates (x, y).
	 * 
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 */
	public Coordinate(FieldElement x, FieldElement y) {
		x_ = x;
		y_ = y;
	}

	/**
	 * Returns x.
	 * 
	 * @return x
	 */
	public FieldElement getX() {
		return x_;
	}

	/**
	 * Sets x.
	 * 
	 * @param x
	 *            the new x
	 */
	public void setX(FieldElement x) {
		x_ = x;
	}

	/**
	 * Returns y.
	 * 
	 * @return y
	 */
	public FieldElement getY() {
		return y_;
	}

	/**
	 * Sets y.
	 * 
	 * @param y
	 *            the new y
	 */
	public void setY(FieldElement y) {
		y_ = y;
	}

	/**
	 * Returns the affine coordinates: these.
	 * 
	 * @return this
	 */
	public Coordinate toAffine() {
		return this;
	}

	/**
	 * Returns a deep copy.
	 * 
	 * @return the copy
	 */
	public Object clone() {
		return new Coordinate((FieldElement) x_.clone(),
				(FieldElement) y_.clone());
	}
}
