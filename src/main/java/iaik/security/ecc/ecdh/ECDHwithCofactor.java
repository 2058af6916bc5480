package iaik.security.ecc.ecdh;

/**
 * Elliptic curve Diffie-Hellman with cofactor: the secret is the x
 * coordinate of h·s·W.
 */
public class ECDHwithCofactor extends ECDH {

	/**
	 * Creates the key agreement.
	 */
	public ECDHwithCofactor() {
		cofactor_ = true;
	}
}
