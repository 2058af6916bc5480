package iaik.security.ecc.ecdsa;

import org.bouncycastle.jcajce.provider.digest.RIPEMD160;

/**
 * ECDSA with RIPEMD-160, the signature DER.
 */
public class RIPEMD160withECDSASignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 */
	public RIPEMD160withECDSASignature() {
		super(new RIPEMD160.Digest(), true);
	}
}
