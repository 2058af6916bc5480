package iaik.security.ecc.provider;

import iaik.security.ecc.util.Utils;

import java.security.Provider;
import java.security.Security;

/**
 * "IAIK_ECC" Cryptographic Service Provider.
 * Registering this provider at run-time allows Java to use it when declaring algorithm
 * "ECDSA", "ECDSAplain", and "ECDH". Furthermore the algorithms "SHA224withECDSA", 
 * "SHA256withECDSA", "SHA384withECDSA", "SHA512withECDSA" and "RIPEMD160withECDSA"
 * are supported.   
 */
public final class ECCProvider extends Provider {

  /**
   * Holds the double representation of the version of this provider.
   */
  private final static double VERSION = 2.16;

  
  /**
   * The name of this Provider. 
   */
  private final static String NAME = "IAIK_ECC";

  
  /**
   * Short description of this provider (used for pretty printing).
   */
  private final static String INFO = "Support for ECDSA and ECDH";

    /**
     * With COMMERCIAL_VERSION true the static block below prints nothing; when false, the banner
     * goes to System.err once per class load.
     */
    private static boolean COMMERCIAL_VERSION = true;


    /**
     * Security.addProvider appends at the lowest preference and returns -1 without adding anything
     * if a provider named NAME is already installed.
     */
    public static void addAsProvider() {
        Security.addProvider(new ECCProvider());
    }

    /**
     * Besides registering, this sets the global speed-up flag in Utils, which affects every caller
     * of Utils and not only this instance.
     */
    public static void addAsProvider(boolean enableSpeedUps) {
        Security.addProvider(new ECCProvider(enableSpeedUps));
    }
    
    static {
        // Runs once when the class is initialized, before any constructor, so the banner appears
        // even if no provider is ever registered.
        if (!COMMERCIAL_VERSION) {
            String[] reminderMessage = new String [] {
                "***                                                                       ***",
                "***                    Welcome to the IAIK ECC Library                    ***",
                "***                       ECC Provider version "+VERSION+"                        ***",
                "***                                                                       ***",
                "*** This version of IAIK ECC is licensed for educational and research use ***",
                "*** and evaluation only. Commercial use of this software is prohibited.   ***",
                "*** For details please see http://sales.example/licences/.                ***",
                "*** This message does not appear in the registered commercial version.    ***",
                "***                                                                       ***",
                ""
            };
          
            // Each line goes separately to System.err; the last empty entry prints a blank
            // separator line.
            for (int i = 0; i < reminderMessage.length; i++)
                System.err.println(reminderMessage[i]);
        }
    }



  /**
   * Constructs the "IAIK_ECC" Provider.
   */  
  public ECCProvider() {
    // call super
    super(NAME, VERSION, INFO);  
    
    // add all protocols
    addProtocols();    
  }
  

  /**
   * Constructs the "IAIK_ECC" Provider.
   * 
   * @param enableSpeedUps Specifies if speed ups should be used.
   */  
  public ECCProvider(boolean enableSpeedUps) {
    // call super
    super(NAME, VERSION, INFO);  
    
    // add all protocols
    addProtocols();
    
    // enable/disable speed ups
    Utils.setSpeedUpsEnabled(enableSpeedUps);       
  }

    
  /**
   * List of all supported protocols.
   */
  private final static String[] SUPPORTED_ALGORITHMS = {
    "Signature.ECDSA",
    "Signature.SHA224withECDSA",
    "Signature.SHA256withECDSA",
    "Signature.SHA384withECDSA",
    "Signature.SHA512withECDSA",
    "Signature.RIPEMD160withECDSA",
    "Signature.RawECDSA",
    "Signature.ECDSAPlain",
    "Signature.SHA224withECDSAPlain",
    "Signature.SHA256withECDSAPlain",
    "Signature.SHA384withECDSAPlain",
    "Signature.SHA512withECDSAPlain",
    "Signature.RIPEMD160withECDSAPlain",
    "Signature.RawECDSAPlain",
    "KeyPairGenerator.ECDSA",
    "KeyFactory.ECDSA",
    "Alg.Alias.KeyFactory.EC",
    "Alg.Alias.KeyPairGenerator.EC",
    "Alg.Alias.Signature.ecdsa-with-SHA1",
    "Alg.Alias.Signature.SHA1withECDSA",
    "Alg.Alias.Signature.1.2.840.10045.4.1",
    "Alg.Alias.Signature.1.2.840.10045.4.3.1",
    "Alg.Alias.Signature.1.2.840.10045.4.3.2",
    "Alg.Alias.Signature.1.2.840.10045.4.3.3",
    "Alg.Alias.Signature.1.2.840.10045.4.3.4",
    "Alg.Alias.Signature.SHA1withECDSAPlain",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.1",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.2",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.3",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.4",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.5",
    "Alg.Alias.Signature.0.4.0.127.0.7.1.1.4.1.6",
    "Alg.Alias.Signature.NONEwithECDSA",
    "Alg.Alias.Signature.NONEwithECDSAPlain",
    "Alg.Alias.KeyFactory.1.2.840.10045.2.1",
    "KeyAgreement.ECDH",
    "KeyAgreement.ECDHwithCofactor",
  };
  
  
  /**
   * List of all classes implementing the algorithms.
   */
  private static final String[] ALGORITHM_CLASSES = {
    "iaik.security.ecc.ecdsa.ECDSASignature",
    "iaik.security.ecc.ecdsa.SHA224withECDSASignature",
    "iaik.security.ecc.ecdsa.SHA256withECDSASignature",
    "iaik.security.ecc.ecdsa.SHA384withECDSASignature",
    "iaik.security.ecc.ecdsa.SHA512withECDSASignature",
    "iaik.security.ecc.ecdsa.RIPEMD160withECDSASignature",
    "iaik.security.ecc.ecdsa.RawECDSA",
    "iaik.security.ecc.ecdsa.ECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.SHA224withECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.SHA256withECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.SHA384withECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.SHA512withECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.RIPEMD160withECDSAPlainSignature",
    "iaik.security.ecc.ecdsa.RawECDSAPlain",    
    "iaik.security.ecc.ecdsa.ECDSAKeyPairGeneratorImpl",
    "iaik.security.ecc.ecdsa.ECDSAKeyFactory",  
    "ECDSA",
    "ECDSA",    
    "ECDSA",
    "ECDSA",
    "ECDSA",
    "SHA224withECDSA",
    "SHA256withECDSA",
    "SHA384withECDSA",
    "SHA512withECDSA",
    "ECDSAPlain",
    "ECDSAPlain",
    "SHA224withECDSAPlain",
    "SHA256withECDSAPlain",
    "SHA384withECDSAPlain",
    "SHA512withECDSAPlain",
    "RIPEMD160withECDSAPlain",
    "RawECDSA",
    "RawECDSAPlain",
    "ECDSA",
    "iaik.security.ecc.ecdh.ECDH",
    "iaik.security.ecc.ecdh.ECDHwithCofactor",
  };
   
     
  /**
   * Add all protocols to this Provider instance.
   */
  private void addProtocols() {
    // put all algs and classes in provider hashtable
    for (int i = 0; i < SUPPORTED_ALGORITHMS.length; i++) {
      // The two arrays are parallel: key i is stored with value i, so both must stay the same
      // length and in the same order. Inserting in one array alone shifts every later pairing, and
      // a shorter ALGORITHM_CLASSES throws ArrayIndexOutOfBoundsException. Values are class names
      // for plain entries but target algorithm names for "Alg.Alias." keys. For example, index 16
      // maps "Alg.Alias.KeyFactory.EC" to "ECDSA", and the last index, 36, maps
      // "KeyAgreement.ECDHwithCofactor" to its class.
      put(SUPPORTED_ALGORITHMS[i], ALGORITHM_CLASSES[i]);      
    }
  }
}
