package iaik.security.ecc.ecdsa;

import org.bouncycastle.jcajce.provider.digest.RIPEMD160;

/**
 * ECDSA with RIPEMD-160, the signature plain R||S.
 */
public class RIPEMD160withECDSAPlainSignature extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 */
	public RIPEMD160withECDSAPlainSignature() {
		super(new RIPEMD160.Digest(), false);
	}
}
