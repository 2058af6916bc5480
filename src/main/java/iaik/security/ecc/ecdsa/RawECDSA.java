package iaik.security.ecc.ecdsa;

/**
 * ECDSA on already hashed data, the signature DER.
 */
public class RawECDSA extends ECDSAPlainSignature {

	/**
	 * Creates the engine.
	 */
	public RawECDSA() {
		super(null, true);
	}
}
