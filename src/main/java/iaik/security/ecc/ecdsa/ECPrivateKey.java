package iaik.security.ecc.ecdsa;

import iaik.security.ecc.parameter.ECCParameter;
import iaik.security.ecc.parameter.ECCParameterFactory;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * An EC private key: the secret s on a named curve.
 */
public class ECPrivateKey implements PrivateKey {

	/** The domain parameters. */
	private final ECCParameter parameter_;

	/** The secret. */
	private final BigInteger s_;

	/**
	 * Creates the key.
	 * 
	 * @param parameter
	 *            the domain parameters
	 * @param s
	 *            the secret in [1, n-1]
	 */
	public ECPrivateKey(ECCParameter parameter, BigInteger s) {
		parameter_ = parameter;
		s_ = s;
	}

	/**
	 * Decodes a PKCS#8 PrivateKeyInfo holding a SEC 1 ECPrivateKey.
	 * 
	 * @param pkcs8
	 *            the encoding
	 * @throws InvalidKeyException
	 *             if it is no EC private key on a known curve
	 */
	public ECPrivateKey(byte[] pkcs8) throws InvalidKeyException {
		try {
			PrivateKeyInfo info = PrivateKeyInfo.getInstance(pkcs8);
			parameter_ = ECCParameterFactory.getParameter(info
					.getPrivateKeyAlgorithm().getParameters().toASN1Primitive()
					.getEncoded());
			s_ = org.bouncycastle.asn1.sec.ECPrivateKey.getInstance(
					info.parsePrivateKey()).getKey();
		} catch (Exception e) {
			throw new InvalidKeyException(e.getMessage());
		}
	}

	/**
	 * Returns the domain parameters.
	 * 
	 * @return the parameters
	 */
	public ECCParameter getParameter() {
		return parameter_;
	}

	/**
	 * Returns the secret.
	 * 
	 * @return s
	 */
	public BigInteger getS() {
		return s_;
	}

	/**
	 * Returns "EC".
	 * 
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return "EC";
	}

	/**
	 * Returns "PKCS#8".
	 * 
	 * @return the format
	 */
	public String getFormat() {
		return "PKCS#8";
	}

	/**
	 * Returns the PKCS#8 PrivateKeyInfo.
	 * 
	 * @return the encoding, or null if it fails
	 */
	public byte[] getEncoded() {
		try {
			return new PrivateKeyInfo(new AlgorithmIdentifier(
					X9ObjectIdentifiers.id_ecPublicKey, new ASN1ObjectIdentifier(
							parameter_.getOID())),
					new org.bouncycastle.asn1.sec.ECPrivateKey(parameter_.getR()
							.bitLength(), s_)).getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			return null;
		}
	}
}
