package iaik.security.random;

import java.security.SecureRandom;

/**
 * Stand-in for the class of an outside random library that no registry
 * serves: it hands on to the JDK's <code>SecureRandom</code>.
 */
public class SecRandom {

	/**
	 * Returns a new default secure random generator.
	 * 
	 * @return a new <code>SecureRandom</code>
	 */
	public static SecureRandom getDefault() {
		return new SecureRandom();
	}
}
