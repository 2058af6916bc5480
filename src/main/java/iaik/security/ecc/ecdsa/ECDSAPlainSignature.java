package iaik.security.ecc.ecdsa;

import iaik.security.ecc.util.SignatureFormater;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

/**
 * ECDSA with SHA-1, the signature plain R||S. Base of the hashed engines: the
 * hash, cut to the order's bit length as X9.62 does, goes to the raw engine.
 */
public class ECDSAPlainSignature extends RawECDSAPlain {

	/** The digest; null: the data is the hash. */
	protected MessageDigest digest_;

	/** True for a DER signature, false for R||S. */
	protected boolean der_;

	/**
	 * Creates the engine with SHA-1.
	 * 
	 * @throws NoSuchAlgorithmException
	 *             if SHA-1 is missing
	 */
	public ECDSAPlainSignature() throws NoSuchAlgorithmException {
		this(MessageDigest.getInstance("SHA-1"), false);
	}

	/**
	 * Creates the engine.
	 * 
	 * @param digest
	 *            the digest, or null for hashed data
	 * @param der
	 *            true for a DER signature
	 */
	protected ECDSAPlainSignature(MessageDigest digest, boolean der) {
		digest_ = digest;
		der_ = der;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void engineInitSign(PrivateKey privateKey)
			throws InvalidKeyException {
		super.engineInitSign(privateKey);
		resetDigest();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void engineInitVerify(PublicKey publicKey)
			throws InvalidKeyException {
		super.engineInitVerify(publicKey);
		resetDigest();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void engineUpdate(byte b) {
		if (digest_ == null) {
			super.engineUpdate(b);
		} else {
			digest_.update(b);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void engineUpdate(byte[] b, int off, int len) {
		if (digest_ == null) {
			super.engineUpdate(b, off, len);
		} else {
			digest_.update(b, off, len);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected byte[] engineSign() throws SignatureException {
		hash(privateKey_.getParameter().getR());
		byte[] sig = super.engineSign();
		return der_ ? SignatureFormater.rawRStoASN1(sig) : sig;
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		hash(publicKey_.getParameter().getR());
		try {
			if (der_) {
				sigBytes = SignatureFormater.asn1toRawRS(sigBytes, 0);
			}
		} catch (SignatureException e) {
			dataBuffer_.reset();
			throw e;
		}
		return super.engineVerify(sigBytes);
	}

	/**
	 * Resets the digest.
	 */
	private void resetDigest() {
		if (digest_ != null) {
			digest_.reset();
		}
	}

	/**
	 * Puts the hash, cut to the order's bit length, into the data buffer.
	 */
	private void hash(BigInteger order) {
		if (digest_ == null) {
			return;
		}
		byte[] h = digest_.digest();
		int cut = h.length * 8 - order.bitLength();
		if (cut > 0) {
			h = new BigInteger(1, h).shiftRight(cut).toByteArray();
		}
		dataBuffer_.reset();
		dataBuffer_.write(h, 0, h.length);
	}
}
