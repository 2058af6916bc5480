package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-224, the signature plain R||S.
 */
public class SHA224withECDSAPlainSignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA224withECDSAPlainSignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-224"), false);
	}
}
