package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-256, the signature DER.
 */
public class SHA256withECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA256withECDSASignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-256"), true);
	}
}
