package iaik.security.ecc.ecdsa;

import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.parameter.ECCParameter;
import iaik.security.ecc.parameter.ECCParameterFactory;
import iaik.security.ecc.util.ExceptionProperties;
import iaik.security.ecc.util.Transforms;
import iaik.security.ecc.util.Utils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * An EC public key: the point W on a named curve.
 */
public class ECPublicKey implements PublicKey {

	/** The domain parameters. */
	private final ECCParameter parameter_;

	/** The public point. */
	private final ECPoint w_;

	/**
	 * Creates the key.
	 * 
	 * @param parameter
	 *            the domain parameters
	 * @param w
	 *            the public point
	 */
	public ECPublicKey(ECCParameter parameter, ECPoint w) {
		parameter_ = parameter;
		w_ = w;
	}

	/**
	 * Decodes an X.509 SubjectPublicKeyInfo.
	 * 
	 * @param x509
	 *            the encoding
	 * @throws InvalidKeyException
	 *             if it is no EC public key on a known curve
	 */
	public ECPublicKey(byte[] x509) throws InvalidKeyException {
		try {
			SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(x509);
			parameter_ = ECCParameterFactory.getParameter(info.getAlgorithm()
					.getParameters().toASN1Primitive().getEncoded());
			w_ = Transforms.octetsToPoint(info.getPublicKeyData().getBytes(),
					parameter_.getG().getCurve());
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
	 * Returns the public point; clone it before changing it.
	 * 
	 * @return W
	 */
	public ECPoint getW() {
		return w_;
	}

	/**
	 * Checks that W is a finite point on the curve with n·W = O.
	 * 
	 * @throws InvalidKeyException
	 *             if it is not
	 */
	public void validatePublicKey() throws InvalidKeyException {
		if (w_.isInfinity() || !Utils.isOnCurve(w_)
				|| !Utils.orderCheck(w_, parameter_.getR())) {
			throw new InvalidKeyException(
					ExceptionProperties.getDescription("ECPoint.2"));
		}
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
	 * Returns "X.509".
	 * 
	 * @return the format
	 */
	public String getFormat() {
		return "X.509";
	}

	/**
	 * Returns the SubjectPublicKeyInfo, the point uncompressed.
	 * 
	 * @return the encoding, or null if it fails
	 */
	public byte[] getEncoded() {
		try {
			return new SubjectPublicKeyInfo(new AlgorithmIdentifier(
					X9ObjectIdentifiers.id_ecPublicKey, new ASN1ObjectIdentifier(
							parameter_.getOID())), Transforms.pointToOctets(w_))
					.getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			return null;
		}
	}
}
