package iaik.security.ecc.math.field;

import iaik.security.ecc.util.ExceptionProperties;

/**
 * Unchecked exception of the field arithmetic.
 */
public class FieldException extends RuntimeException {

	/**
	 * Creates the exception with the description of the given key.
	 * 
	 * @param key
	 *            an <code>ExceptionProperties</code> key
	 */
	public FieldException(String key) {
		super(ExceptionProperties.getDescription(key));
	}
}
