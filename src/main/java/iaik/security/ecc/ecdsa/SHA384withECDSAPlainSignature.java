package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-384, the signature plain R||S.
 */
public class SHA384withECDSAPlainSignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA384withECDSAPlainSignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-384"), false);
	}
}
