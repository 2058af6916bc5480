package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-256, the signature plain R||S.
 */
public class SHA256withECDSAPlainSignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA256withECDSAPlainSignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-256"), false);
	}
}
