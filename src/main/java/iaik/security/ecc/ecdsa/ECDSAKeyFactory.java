/*
 * Key factory engine: public keys come only from X.509 specs and private keys only from PKCS#8
 * specs. Both are decoded by the key classes' byte-array constructors, and their
 * InvalidKeyException is rethrown as InvalidKeySpecException with the same message. The reverse
 * direction wraps getEncoded in the matching spec. Translation converts the key through Utils
 * according to whether it is private.
 */
package iaik.security.ecc.ecdsa;

import iaik.security.ecc.util.Utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Turns X.509 and PKCS#8 encoded key specs into EC keys and back.
 */
public class ECDSAKeyFactory extends KeyFactorySpi {

	/**
	 * {@inheritDoc}
	 */
	protected PublicKey engineGeneratePublic(KeySpec keySpec)
			throws InvalidKeySpecException {
		if (!(keySpec instanceof X509EncodedKeySpec)) {
			throw new InvalidKeySpecException("X509EncodedKeySpec expected");
		}
		try {
			return new ECPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
		} catch (InvalidKeyException e) {
			throw new InvalidKeySpecException(e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected PrivateKey engineGeneratePrivate(KeySpec keySpec)
			throws InvalidKeySpecException {
		if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
			throw new InvalidKeySpecException("PKCS8EncodedKeySpec expected");
		}
		try {
			return new ECPrivateKey(((PKCS8EncodedKeySpec) keySpec).getEncoded());
		} catch (InvalidKeyException e) {
			throw new InvalidKeySpecException(e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec)
			throws InvalidKeySpecException {
		// isAssignableFrom also accepts a requested supertype such as KeySpec or EncodedKeySpec,
		// which then receives the X.509 spec.
		if (key instanceof PublicKey
				&& keySpec.isAssignableFrom(X509EncodedKeySpec.class)) {
			return keySpec.cast(new X509EncodedKeySpec(key.getEncoded()));
		}
		if (key instanceof PrivateKey
				&& keySpec.isAssignableFrom(PKCS8EncodedKeySpec.class)) {
			return keySpec.cast(new PKCS8EncodedKeySpec(key.getEncoded()));
		}
		throw new InvalidKeySpecException("Unsupported key spec");
	}

	/**
	 * {@inheritDoc}
	 */
	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// Any key that is not a PrivateKey goes to the public-key conversion.
		return key instanceof PrivateKey ? Utils.getECPrivateKey(key) : Utils
				.getECPublicKey(key);
	}
}
