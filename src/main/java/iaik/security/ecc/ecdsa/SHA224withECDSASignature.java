package iaik.security.ecc.ecdsa;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ECDSA with SHA-224, the signature DER.
 */
public class SHA224withECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if the digest is missing
	 */
	public SHA224withECDSASignature() throws NoSuchAlgorithmException {
		super(MessageDigest.getInstance("SHA-224"), true);
	}
}
