package iaik.security.ecc.parameter;

import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.ecgroup.SimpleECGroupFactory;
import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.PrimeField;
import iaik.security.ecc.util.ExceptionProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Makes the parameters of named curves, their numbers taken from the JDK's
 * EC <code>AlgorithmParameters</code>.
 */
public class ECCParameterFactory {

	/**
	 * Returns the parameters of a named curve.
	 * 
	 * @param name
	 *            the curve's name or OID, e.g. "secp256r1" or "1.3.132.0.1"
	 * @return the parameters
	 * @throws GeneralSecurityException
	 *             for an unknown curve
	 * @throws IOException
	 *             if the OID can't be encoded
	 */
	public static ECCParameter getParameter(String name)
			throws GeneralSecurityException, IOException {
		if (name == null) {
			throw new InvalidParameterException(
					ExceptionProperties.getDescription("ECCParameterFactory.1"));
		}
		AlgorithmParameters ap = AlgorithmParameters.getInstance("EC");
		ap.init(new ECGenParameterSpec(name));
		return create(ap);
	}

	/**
	 * Returns the parameters of a DER encoded named curve OID, as in a key.
	 * 
	 * @param der
	 *            the DER encoding
	 * @return the parameters
	 * @throws GeneralSecurityException
	 *             for an unknown curve
	 * @throws IOException
	 *             if der can't be parsed
	 */
	public static ECCParameter getParameter(byte[] der)
			throws GeneralSecurityException, IOException {
		AlgorithmParameters ap = AlgorithmParameters.getInstance("EC");
		ap.init(der);
		return create(ap);
	}

	/**
	 * Builds field, curve and generator from the JDK's parameters.
	 */
	private static ECCParameter create(AlgorithmParameters ap)
			throws GeneralSecurityException, IOException {
		ECParameterSpec spec = ap.getParameterSpec(ECParameterSpec.class);
		java.security.spec.EllipticCurve c = spec.getCurve();
		Field field = c.getField() instanceof ECFieldFp ? new PrimeField(
				((ECFieldFp) c.getField()).getP()) : new BinaryField(c
				.getField().getFieldSize(), ((ECFieldF2m) c.getField())
				.getReductionPolynomial());
		BigInteger h = BigInteger.valueOf(spec.getCofactor());
		EllipticCurve curve = SimpleECGroupFactory.createCurve(
				field.newElement(c.getA()), field.newElement(c.getB()), spec
						.getOrder().multiply(h));
		java.security.spec.ECPoint g = spec.getGenerator();
		ECPoint generator = new ECPoint(curve, new Coordinate(
				field.newElement(g.getAffineX()), field.newElement(g.getAffineY())));
		return new ECCParameter(generator, spec.getOrder(), h,
				ASN1ObjectIdentifier.getInstance(ap.getEncoded()).getId());
	}
}
