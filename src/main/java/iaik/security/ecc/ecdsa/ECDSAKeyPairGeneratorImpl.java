package iaik.security.ecc.ecdsa;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.parameter.ECCParameter;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.random.SecRandom;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;

/**
 * Generates EC key pairs on a named curve: d in [1, n-1], W = d·G.
 */
public class ECDSAKeyPairGeneratorImpl extends KeyPairGeneratorSpi {

	/** The curve's parameters. */
	private ECCParameter parameter_;

	/** The random generator. */
	private SecureRandom random_;

	/**
	 * Chooses the curve secp&lt;keysize&gt;r1.
	 * 
	 * @param keysize
	 *            the size in bits, e.g. 256
	 * @param random
	 *            the random generator, or null
	 * @throws InvalidParameterException
	 *             if there is no such curve
	 */
	public void initialize(int keysize, SecureRandom random) {
		try {
			initialize(new ECGenParameterSpec("secp" + keysize + "r1"), random);
		} catch (InvalidAlgorithmParameterException e) {
			throw new InvalidParameterException(e.getMessage());
		}
	}

	/**
	 * Chooses a named curve.
	 * 
	 * @param params
	 *            an <code>ECGenParameterSpec</code> with a name or OID
	 * @param random
	 *            the random generator, or null
	 * @throws InvalidAlgorithmParameterException
	 *             for another spec or an unknown curve
	 */
	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		if (!(params instanceof ECGenParameterSpec)) {
			throw new InvalidAlgorithmParameterException(
					"ECGenParameterSpec expected");
		}
		try {
			parameter_ = ECCParameterFactory
					.getParameter(((ECGenParameterSpec) params).getName());
		} catch (Exception e) {
			throw new InvalidAlgorithmParameterException(e.getMessage());
		}
		random_ = random;
	}

	/**
	 * Generates a key pair, on secp256r1 if not initialized.
	 * 
	 * @return the key pair
	 */
	public KeyPair generateKeyPair() {
		if (parameter_ == null) {
			initialize(256, random_);
		}
		if (random_ == null) {
			random_ = SecRandom.getDefault();
		}
		BigInteger n = parameter_.getR();
		BigInteger d;
		do {
			d = new BigInteger(n.bitLength(), random_);
		} while (d.signum() == 0 || d.compareTo(n) >= 0);
		ECPoint w = (ECPoint) parameter_.getG().clone();
		w.multiply(d);
		return new KeyPair(new ECPublicKey(parameter_, w), new ECPrivateKey(
				parameter_, d));
	}
}
