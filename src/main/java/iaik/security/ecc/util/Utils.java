/*
 * Static helpers for the ECC code: int-block comparison, array-to-set conversion, curve-membership
 * and order checks on points, key conversion, and a shared speed-up switch. The Boolean
 * useSpeedUps stays null until setSpeedUpsEnabled sets it, or until isSpeedUpEnabled or
 * getPointCompression decides it by trying to load a class. Once set, both methods reuse it, and
 * getPointCompression keeps the one CompressorImpl it hands out.
 */
package iaik.security.ecc.util;

import iaik.security.ecc.ecdsa.ECPrivateKey;
import iaik.security.ecc.ecdsa.ECPublicKey;
import iaik.security.ecc.math.ecgroup.Coordinate;
import iaik.security.ecc.math.ecgroup.ECPoint;
import iaik.security.ecc.math.ecgroup.EllipticCurve;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashSet;
import java.util.Set;

public class Utils {
    private static String FASTPRIMECURVE_CLASS = "iaik.security.ecc.math.ecgroup.FastPrimeCurve";
    private static String COMPRESSORIMPL_CLASS = "iaik.security.ecc.util.CompressorImpl";
    private static Boolean useSpeedUps;
    private static CompressorImpl compressorImpl;

    public static boolean equalsBlock(int[] a, int aOff, int[] b, int bOff,
        int len) {
        // Compares len ints starting at aOff and bOff. A len of 0 gives true, and indices past
        // either array throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            if (a[aOff + i] != b[bOff + i]) {
              return false;  
            }        
        }
       
        return true;
    }
    
public static boolean equalsBlock(int[] a, int[] b) {
    // Unequal lengths return false before any element is read, so the offset version never runs
    // past the end of b.
    if (a.length != b.length)
        return false;
    
    return equalsBlock(a, 0, b, 0, a.length);
}
public static Set toSet(Object[] o) {
  HashSet c = new HashSet();
  // Duplicates in o collapse to one entry, so the set may be smaller than the array.
  for (int i = 0; i < o.length; i++) {
    c.add(o[i]);
  }
  
  return c;
  
}

    /**
     * The point at infinity counts as on the curve; a field neither PRIME nor BINARY gives false.
     * The helpers run field operations on the coordinates, so they get a clone rather than p.
     */
    public static boolean isOnCurve(ECPoint p) {
        if (p.isInfinity()) {
            return true;
        }

        if (p.getCurve().getField().getFieldId() == Field.PRIME) {
            return isOnPrimeCurve((ECPoint) p.clone());
        } else
        if (p.getCurve().getField().getFieldId() == Field.BINARY){
            return isOnBinaryCurve((ECPoint)p.clone());
        }
        return false;
    }

    /**
     * True when order times p is the point at infinity; p itself is unchanged because the
     * multiplication runs on a clone.
     */
    public static boolean orderCheck(ECPoint p, BigInteger order) {
        ECPoint p2 = (ECPoint) p.clone();
        p2.multiply(order);
        if (p2.isInfinity()) return true;
        return false;
    }


    public static boolean isSpeedUpEnabled() {
        
        // Decided once: TRUE if the fast prime curve class loads, FALSE if loading throws.
        // Afterwards the cached value is returned.
        if (useSpeedUps==null) {
            try {
                ClassLoader loader = Utils.class.getClassLoader();
                Class c = loader!=null?loader.loadClass(FASTPRIMECURVE_CLASS):Class.forName(FASTPRIMECURVE_CLASS);
                if (c != null)
                    useSpeedUps = Boolean.TRUE;
                else 
                    useSpeedUps = Boolean.FALSE;
            }                
            catch (Exception ex) {
                useSpeedUps = Boolean.FALSE;
            }
        }                
        return useSpeedUps.booleanValue();        
    }

    /**
     * Shares useSpeedUps with isSpeedUpEnabled. If the flag is already decided, no reflective
     * creation happens, and a CompressorImpl is built directly. When speed-ups are off,
     * this returns null.
     */
    public static PointCompressor getPointCompression() {
        if (useSpeedUps==null) {
            try {
                ClassLoader loader = Utils.class.getClassLoader();
                Class c = loader!=null?loader.loadClass(COMPRESSORIMPL_CLASS):Class.forName(COMPRESSORIMPL_CLASS);

                if (c != null) {
                    useSpeedUps = Boolean.TRUE;
                    compressorImpl = (CompressorImpl) c.newInstance();
                }
                else 
                    useSpeedUps = Boolean.FALSE;
            }                
            catch (Exception ex) {
                useSpeedUps = Boolean.FALSE;
            }
        }                
        // If the flag was set elsewhere first, the block above was skipped and no instance exists
        // yet, so one is built here and kept.
        if (useSpeedUps.booleanValue() && compressorImpl == null) {
            compressorImpl = new CompressorImpl();
        }
        return useSpeedUps.booleanValue() ? compressorImpl : null;
    }

    /**
     * Tests y^2 + xy = x^3 + ax^2 + b in affine form. Because multiply and add change their
     * receiver, y ends as xy, x2 ends as ax^2 + b, and x ends as the full right-hand side.
     */
    private static boolean isOnBinaryCurve(ECPoint p) {
        EllipticCurve ec = p.getCurve();
        Coordinate co = p.getCoordinates().toAffine();

        FieldElement x = co.getX(); 
        FieldElement y = co.getY(); 
        FieldElement y2 = FieldElement.square(y);
        y2.add(y.multiply(x));
        FieldElement x2 = FieldElement.square(x);
        x.multiply(x2);
        x2.multiply(ec.getA()).add(ec.getB());
        x.add(x2);
        return y2.equals(x);

    }

    /**
     * Tests y^2 = x^3 + ax + b in affine form, squaring y and cubing x in place, while x2 keeps a
     * copy of x for the ax term. Over F_5 with a = 1, b = 1 and the point (0, 1): y^2 = 1 and 0 +
     * 0 + 1 = 1, so the result is true.
     */
    private static boolean isOnPrimeCurve(ECPoint p) {
        EllipticCurve ec = p.getCurve();
        Coordinate co = p.getCoordinates().toAffine();
        FieldElement x = co.getX(); 
        FieldElement y = co.getY();
        y.square();
        FieldElement x2 = (FieldElement)x.clone();
        x.square().multiply(x2);
        x2.multiply(ec.getA()).add(ec.getB()).add(x);
        return x2.equals(y);
    }

    public static void setSpeedUpsEnabled(boolean enable) {
        // Fixes the flag, so the class-loading probes in isSpeedUpEnabled and getPointCompression
        // are skipped.
        useSpeedUps = new Boolean(enable);
    }

    public static ECPublicKey getECPublicKey(Key key) throws InvalidKeyException {

        // An ECPublicKey is returned as is, any other PublicKey is rebuilt from its encoding, and
        // anything else throws. A null key fails both instanceof checks and then throws
        // NullPointerException at getClass.
        if (key instanceof ECPublicKey) 
            return (ECPublicKey) key;

        if (key instanceof PublicKey) {
            return new ECPublicKey(key.getEncoded());
        }

        throw new InvalidKeyException ("Class does not represent an EC public key: " + key.getClass().getName());
    }

    public static ECPrivateKey getECPrivateKey(Key key) throws InvalidKeyException {

        // Same conversion order as getECPublicKey, applied to private keys.
        if (key instanceof ECPrivateKey) 
            return (ECPrivateKey) key;
        if (key instanceof PrivateKey) {
          return new ECPrivateKey(key.getEncoded());
        }

        throw new InvalidKeyException ("Class does not represent an EC private key: " + key.getClass().getName());

    }

}
