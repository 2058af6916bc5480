package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-1, the signature DER.
 */
public class ECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public ECDSASignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-1"), true);
	}
}
