package iaik.security.ecc.util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SignatureException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/**
 * Converts ECDSA signatures between DER <code>SEQUENCE { INTEGER r, INTEGER s }</code>
 * and the plain R||S form.
 */
public class SignatureFormater {

	/** The r value. */
	private final BigInteger r_;

	/** The s value. */
	private final BigInteger s_;

	/**
	 * Parses a DER signature.
	 * 
	 * @param der
	 *            the DER signature
	 * @throws SignatureException
	 *             if it can't be parsed
	 */
	public SignatureFormater(byte[] der) throws SignatureException {
		try {
			ASN1Sequence seq = ASN1Sequence.getInstance(der);
			if (seq.size() != 2) {
				throw new IllegalArgumentException();
			}
			r_ = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
			s_ = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
		} catch (RuntimeException e) {
			throw new SignatureException("Invalid signature format");
		}
	}

	/**
	 * Returns r.
	 * 
	 * @return r
	 */
	public BigInteger getR() {
		return r_;
	}

	/**
	 * Returns s.
	 * 
	 * @return s
	 */
	public BigInteger getS() {
		return s_;
	}

	/**
	 * Returns the DER signature of r and s.
	 * 
	 * @param r
	 *            r
	 * @param s
	 *            s
	 * @return the DER encoding
	 * @throws SignatureException
	 *             if encoding fails
	 */
	public static byte[] getSignature(BigInteger r, BigInteger s)
			throws SignatureException {
		try {
			return new DERSequence(new ASN1Encodable[] { new ASN1Integer(r),
					new ASN1Integer(s) }).getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			throw new SignatureException(e.getMessage());
		}
	}

	/**
	 * Turns a DER signature into R||S, each half len bytes; with len 0 as
	 * many bytes as the larger of r and s needs.
	 * 
	 * @param der
	 *            the DER signature
	 * @param len
	 *            the length of a half, or 0
	 * @return R||S
	 * @throws SignatureException
	 *             if the DER can't be parsed
	 */
	public static byte[] asn1toRawRS(byte[] der, int len) throws SignatureException {
		SignatureFormater sf = new SignatureFormater(der);
		if (len == 0) {
			len = (Math.max(sf.r_.bitLength(), sf.s_.bitLength()) + 7) / 8;
		}
		byte[] raw = new byte[2 * len];
		System.arraycopy(Transforms.toOctets(sf.r_, len), 0, raw, 0, len);
		System.arraycopy(Transforms.toOctets(sf.s_, len), 0, raw, len, len);
		return raw;
	}

	/**
	 * Turns R||S, two halves of equal length, into a DER signature.
	 * 
	 * @param raw
	 *            R||S
	 * @return the DER signature
	 * @throws SignatureException
	 *             if raw can't be split
	 */
	public static byte[] rawRStoASN1(byte[] raw) throws SignatureException {
		int len = raw.length / 2;
		if (len == 0 || raw.length % 2 != 0) {
			throw new SignatureException("Invalid signature format");
		}
		return getSignature(new BigInteger(1, raw, 0, len),
				new BigInteger(1, raw, len, len));
	}
}
