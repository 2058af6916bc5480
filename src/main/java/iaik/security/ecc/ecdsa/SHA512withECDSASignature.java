package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-512, the signature DER.
 */
public class SHA512withECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA512withECDSASignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-512"), true);
	}
}
