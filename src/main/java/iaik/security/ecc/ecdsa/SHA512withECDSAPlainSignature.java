package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-512, the signature plain R||S.
 */
public class SHA512withECDSAPlainSignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA512withECDSAPlainSignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-512"), false);
	}
}
