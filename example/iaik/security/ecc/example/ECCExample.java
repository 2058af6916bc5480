package iaik.security.ecc.example;

import iaik.security.ecc.provider.ECCProvider;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.HexFormat;

import javax.crypto.KeyAgreement;

/**
 * Uses the provider as its users do: key pairs, ECDSA signatures and ECDH.
 * Arguments: [curve name [message]].
 */
public class ECCExample {

	/**
	 * Runs the example.
	 * 
	 * @param args
	 *            the curve name and the message, both optional
	 * @throws Exception
	 *             if a step fails
	 */
	public static void main(String[] args) throws Exception {
		String curve = args.length > 0 ? args[0] : "secp256r1";
		byte[] message = (args.length > 1 ? args[1] : "Hello, elliptic curves")
				.getBytes(StandardCharsets.UTF_8);
		ECCProvider.addAsProvider();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "IAIK_ECC");
		try {
			kpg.initialize(new ECGenParameterSpec(curve));
		} catch (InvalidAlgorithmParameterException e) {
			System.err.println("Unknown curve " + curve + ": " + e.getMessage());
			System.exit(1);
		}
		KeyPair a = kpg.generateKeyPair();
		KeyPair b = kpg.generateKeyPair();
		for (String alg : new String[] { "SHA256withECDSA", "SHA256withECDSAPlain" }) {
			Signature sig = Signature.getInstance(alg, "IAIK_ECC");
			sig.initSign(a.getPrivate());
			sig.update(message);
			byte[] signature = sig.sign();
			sig.initVerify(a.getPublic());
			sig.update(message);
			System.out.println(alg + " on " + curve + ": "
					+ HexFormat.of().formatHex(signature) + "\n  verifies: "
					+ sig.verify(signature));
		}
		System.out.println("ECDH secret of A: " + agree(a.getPrivate(), b.getPublic()));
		System.out.println("ECDH secret of B: " + agree(b.getPrivate(), a.getPublic()));
	}

	/**
	 * Returns the ECDH secret of a private and a peer's public key in hex.
	 */
	private static String agree(Key privateKey, Key peerKey) throws Exception {
		KeyAgreement ka = KeyAgreement.getInstance("ECDH", "IAIK_ECC");
		ka.init(privateKey);
		ka.doPhase(peerKey, true);
		return HexFormat.of().formatHex(ka.generateSecret());
	}
}
