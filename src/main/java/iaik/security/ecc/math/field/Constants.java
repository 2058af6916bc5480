package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * BigInteger constants shared by the field and curve code.
 */
public class Constants {

	/** Zero. */
	public static final BigInteger BIG_ZERO = BigInteger.ZERO;

	/** One. */
	public static final BigInteger BIG_ONE = BigInteger.ONE;

	/** Two. */
	public static final BigInteger BIG_TWO = BigInteger.TWO;

	/** Three. */
	public static final BigInteger BIG_THREE = BigInteger.valueOf(3);
}
