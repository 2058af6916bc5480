package iaik.security.ecc.parameter;

import iaik.security.ecc.math.ecgroup.ECPoint;

import java.math.BigInteger;

/**
 * The domain parameters of a named curve: the generator G on its curve, the
 * order n of G, the cofactor h and the curve's OID.
 */
public class ECCParameter {

	/** The generator. */
	private final ECPoint g_;

	/** The order of G. */
	private final BigInteger r_;

	/** The cofactor. */
	private final BigInteger h_;

	/** The named curve's OID. */
	private final String oid_;

	/**
	 * Creates the parameters.
	 * 
	 * @param g
	 *            the generator, on its curve
	 * @param r
	 *            the order n of G
	 * @param h
	 *            the cofactor
	 * @param oid
	 *            the named curve's OID
	 */
	public ECCParameter(ECPoint g, BigInteger r, BigInteger h, String oid) {
		g_ = g;
		r_ = r;
		h_ = h;
		oid_ = oid;
	}

	/**
	 * Returns the generator; clone it before changing it.
	 * 
	 * @return G
	 */
	public ECPoint getG() {
		return g_;
	}

	/**
	 * Returns the order of G.
	 * 
	 * @return n
	 */
	public BigInteger getR() {
		return r_;
	}

	/**
	 * Returns the cofactor.
	 * 
	 * @return h
	 */
	public BigInteger getH() {
		return h_;
	}

	/**
	 * Returns the named curve's OID.
	 * 
	 * @return the OID, e.g. "1.2.840.10045.3.1.7"
	 */
	public String getOID() {
		return oid_;
	}
}
