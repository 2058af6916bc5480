/*
 * Key agreement engine: init stores the own EC private key and clears any earlier secret. A single
 * doPhase, which must be the last phase, validates the peer's public key and multiplies a copy of
 * its point by the private scalar, times the cofactor when cofactor_ is set. It keeps the x
 * coordinate as field-length octets. Each generateSecret hands that secret out once and clears it,
 * so another doPhase is needed before the next secret.
 */
package iaik.security.ecc.ecdh;

import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.util.ExceptionProperties;
import iaik.security.ecc.util.Transforms;
import iaik.security.ecc.util.Utils;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Elliptic curve Diffie-Hellman: the secret is the x coordinate of s·W in
 * field-length bytes.
 */
public class ECDH extends KeyAgreementSpi {

	/** The own private key. */
	protected ECPrivateKey privateKey_;

	/** The secret of the last phase, null before it. */
	protected byte[] secret_;

	/** True to multiply by the cofactor too. */
	protected boolean cofactor_;

	/**
	 * {@inheritDoc}
	 */
	protected void engineInit(Key key, SecureRandom random)
			throws InvalidKeyException {
		privateKey_ = Utils.getECPrivateKey(key);
		secret_ = null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void engineInit(Key key, AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		if (params != null) {
			throw new InvalidAlgorithmParameterException("No parameters expected");
		}
		engineInit(key, random);
	}

	/**
	 * {@inheritDoc}
	 */
	protected Key engineDoPhase(Key key, boolean lastPhase)
			throws InvalidKeyException {
		// Only one final phase is supported, and a call before init finds privateKey_ null and is
		// rejected here.
		if (privateKey_ == null || !lastPhase) {
			throw new IllegalStateException("One last phase after init expected");
		}
		ECPublicKey peer = Utils.getECPublicKey(key);
		peer.validatePublicKey();
		BigInteger k = privateKey_.getS();
		if (cofactor_) {
			k = k.multiply(privateKey_.getParameter().getH());
		}
		// The peer's W is cloned because multiply changes the point in place and would otherwise
		// alter the peer key.
		ECPoint p = (ECPoint) peer.getW().clone();
		p.multiply(k);
		// A product at infinity has no x coordinate to serve as the secret.
		if (p.isInfinity()) {
			throw new InvalidKeyException(
					ExceptionProperties.getDescription("ECPoint.2"));
		}
		// The x coordinate is written in the field's byte length, so both parties get secrets of
		// the same length.
		secret_ = Transforms.toOctets(Transforms.xToBigInteger(p), p.getCurve()
				.getField().getByteLength());
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected byte[] engineGenerateSecret() {
		if (secret_ == null) {
			throw new IllegalStateException("doPhase first");
		}
		byte[] s = secret_;
		// Clearing makes each secret readable once; a second call throws until doPhase runs again.
		secret_ = null;
		return s;
	}

	/**
	 * {@inheritDoc}
	 */
	protected int engineGenerateSecret(byte[] sharedSecret, int offset)
			throws ShortBufferException {
		// The size check runs before the secret is taken, so a too-short buffer leaves the secret
		// in place; with no secret, the call below throws IllegalStateException instead.
		if (secret_ != null && sharedSecret.length - offset < secret_.length) {
			throw new ShortBufferException();
		}
		byte[] s = engineGenerateSecret();
		System.arraycopy(s, 0, sharedSecret, offset, s.length);
		return s.length;
	}

	/**
	 * {@inheritDoc}
	 */
	protected SecretKey engineGenerateSecret(String algorithm) {
		return new SecretKeySpec(engineGenerateSecret(), algorithm);
	}
}
