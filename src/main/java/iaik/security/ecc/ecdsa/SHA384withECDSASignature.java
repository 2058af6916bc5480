package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-384, the signature DER.
 */
public class SHA384withECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA384withECDSASignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-384"), true);
	}
}
