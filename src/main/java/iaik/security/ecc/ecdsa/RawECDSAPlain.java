package iaik.security.ecc.ecdsa;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.util.SignatureFormater;
import iaik.security.ecc.util.Transforms;
import iaik.security.ecc.util.Utils;
import iaik.security.random.SecRandom;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

/**
 * ECDSA on the raw (already hashed) input data. The signature is output as
 * the plain concatenation of R and S instead of an ASN.1 structure, using
 * <code>SignatureFormater</code> for the conversion. No Oid is contained in
 * the output, so there is no explicit information about which curve or hash
 * was used.
 * 
 */
public class RawECDSAPlain extends Signature {

	/**
	 * Bytebuffer for the data.
	 */
	protected ByteArrayOutputStream dataBuffer_;

	/**
	 * The actual private key.
	 */

	protected ECPrivateKey privateKey_;

	/**
	 * The actual public key.
	 */

	protected ECPublicKey publicKey_;

	/**
	 * Creates a new RawECDSAPlain signature engine.
	 */

	public RawECDSAPlain() {
		super("RawECDSAPlain");
		dataBuffer_ = new ByteArrayOutputStream(64);
	}

	/** The random number generator used for signing. */
	protected SecureRandom secureRandom_;

	/**
	 * {@inheritDoc}
	 * 
	 */
	protected Object engineGetParameter(String param)
			throws InvalidParameterException {
		throw new InvalidParameterException("Not Implemented");
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	protected void engineInitSign(PrivateKey privateKey)
			throws InvalidKeyException {
		privateKey_ = Utils.getECPrivateKey(privateKey);
		dataBuffer_.reset();
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	protected void engineInitSign(PrivateKey privateKey, SecureRandom random)
			throws InvalidKeyException {
		// The generator is stored before the key; the one-argument init keeps it, so a generator
		// passed once stays in use for later inits that pass none.
		secureRandom_ = random;
		engineInitSign(privateKey);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	protected void engineInitVerify(PublicKey publicKey)
			throws InvalidKeyException {
		publicKey_ = Utils.getECPublicKey(publicKey);
		publicKey_.validatePublicKey();

		dataBuffer_.reset();
	}

	/**
	 * {@inheritDoc}
	 * 
	 */

	protected void engineSetParameter(String param, Object value)
			throws InvalidParameterException {
		throw new InvalidParameterException("Not Implemented");
	}

	/**
	 * {@inheritDoc}
	 * 
	 */

	protected byte[] engineSign() throws SignatureException {
		try {
			// some sanity checks.
			if (privateKey_ == null) {
				throw new SignatureException("No private key set");
			}
			// With no generator given, the default is fetched once and kept for later signatures.
			if (this.secureRandom_ == null) {
				// random number generator
				this.secureRandom_ = SecRandom.getDefault();
			}

			// The buffered bytes are taken as the already hashed message; e reads them as an
			// unsigned big-endian integer, e.g. {0x01, 0x00} gives 256.
			byte[] hash = dataBuffer_.toByteArray(); // reference to result

			BigInteger e = new BigInteger(1, hash);
			BigInteger order = this.privateKey_.getParameter().getR();
			BigInteger orderMinusOne = order.subtract(Constants.BIG_ONE);
			BigInteger k = null;
			BigInteger r;
			BigInteger s;
			// search for k
			do {
				// k has the order's bit length and is redrawn until 1 <= k <= n-1, so it needs no
				// reduction and always lies in the nonce range.
				k = new BigInteger(order.bitLength(), this.secureRandom_);
				int co0 = k.compareTo(Constants.BIG_ONE);
				int co1 = k.compareTo(orderMinusOne);
				while (co0 == -1 || co1 == 1) {
					k = new BigInteger(order.bitLength(), this.secureRandom_);
					co0 = k.compareTo(Constants.BIG_ONE);
					co1 = k.compareTo(orderMinusOne);
				}
				// calc r
				ECPoint p = (ECPoint) this.privateKey_.getParameter().getG()
						.clone();
				// multiply changes the point in place, so the generator is cloned first and the
				// key's own generator stays untouched.
				p.multiply(k);
				r = Transforms.xToBigInteger(p);
				r = r.mod(order);
				if (!r.equals(Constants.BIG_ZERO)) {
					// calc s
					s = k.modInverse(order).multiply(
							e.add(this.privateKey_.getS().multiply(r))).mod(
							order);
				} else {
					// A zero s, like a zero r, sends the loop round again with a fresh k.
					s = Constants.BIG_ZERO;
				}
			} while (s.equals(Constants.BIG_ZERO) || r.equals(Constants.BIG_ZERO));

			// shorten R||S to only contain necessary bytes
			byte[] asn1 = SignatureFormater.getSignature(r, s);
			byte[] ret = SignatureFormater.asn1toRawRS(asn1, 0);
			k = null; // drop the reference to the nonce
			return ret;
		} finally {
			// Cleared even when signing throws, so the next message starts empty.
			dataBuffer_.reset();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 */

	protected void engineUpdate(byte b) {
		dataBuffer_.write(b);
	}

	/**
	 * {@inheritDoc}
	 */

	protected void engineUpdate(byte[] b, int off, int len) {
		dataBuffer_.write(b, off, len);
	}

	/**
	 * {@inheritDoc}
	 */

	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		try {
			BigInteger r, s;
			// Any parsing error is reported as SignatureException, while a well-formed but
			// out-of-range r or s only yields false.
			try {
				// transform into ASN.1 and create SignatureFormater
				byte[] asn1Bytes = SignatureFormater.rawRStoASN1(sigBytes);
				SignatureFormater sf = new SignatureFormater(asn1Bytes);
				r = sf.getR();
				s = sf.getS();
			} catch (Exception ex) {
				// might be one of the several runtime exceptions
				throw new SignatureException("Invalid signature format");
			}

			// The range checks must come before modInverse, which throws for an s sharing a factor
			// with the order, such as zero.
			BigInteger order = this.publicKey_.getParameter().getR();

			// r < 1 || r > n-1 return false
			int co0 = r.compareTo(Constants.BIG_ONE);

			int co1 = r.compareTo(order.subtract(Constants.BIG_ONE));

			if (co0 == -1 || co1 == 1) {
				// r < 1 || r > n-1 return false
				return false;
			}

			// s < 1 || s > n-1 return false
			co0 = s.compareTo(Constants.BIG_ONE);
			co1 = s.compareTo(order.subtract(Constants.BIG_ONE));
			if (co0 == -1 || co1 == 1) {
				// s < 1 || s > n-1 return false
				return false;
			}

			byte[] hash = this.dataBuffer_.toByteArray();

			BigInteger e = new BigInteger(1, hash);

			BigInteger c = s.modInverse(order);
			BigInteger u1 = e.multiply(c).mod(order);
			BigInteger u2 = r.multiply(c).mod(order);

			// work on a copy so the generator of the key is not modified
			ECPoint point = (ECPoint) this.publicKey_.getParameter().getG().clone();
			ECPoint w = this.publicKey_.getW();
			// u1*G + u2*W lands in point; the signature holds only when its x coordinate reduced mod
			// n equals r.
			point.multiply2(u1, w, u2);
			// Infinity has no x coordinate and is rejected.
			if (point.isInfinity()) {
				return false;
			}
			BigInteger x = Transforms.xToBigInteger(point);
			if (!x.mod(order).equals(r)) {
				return false;
			}
		} finally {
			// Cleared on every outcome, including the format exception, so no data carries over
			// into the next verify.
			this.dataBuffer_.reset();
		}
		return true;
	}

	/**
	 * Returns the bytes as a positive integer if they are shorter than the
	 * given bit length, otherwise null.
	 * 
	 * @param bytes
	 * @param bitLength
	 *            , where bitlength is the bitlength of the modulus
	 * @return
	 */
	private BigInteger extractBits(byte[] bytes, int bitLength) {
		// Only strictly fewer bits than the modulus pass: 20 bytes (160 bits) against 163 gives a
		// value, 21 bytes gives null.
		if ((bytes.length * 8) < bitLength) {
			return new BigInteger(1, bytes);
		}
		return null;
	}

	/**
	 * Replaces the generator until the next two-argument initSign.
	 */
	void setRandom(SecureRandom random) {
		this.secureRandom_ = random;
	}

}
