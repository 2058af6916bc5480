/*
 * Maps message keys such as "Octet2Point.2" to exception description texts through one lazily
 * created shared instance. getDescription builds that instance on its first call and then looks
 * the key up in its Properties table. Because loadFromFile is false, the constructor fills the
 * table from the two in-code arrays, paired by index, rather than from the Exceptions.Props file.
 * A key not in the table yields null.
 */
package iaik.security.ecc.util;

import java.io.FileInputStream;
import java.util.Properties;

public class ExceptionProperties {

    /**
     * Field initializers run before this body, so both arrays are already filled when the loop
     * reads them. If the file load throws, the table stays empty and every lookup returns null.
     */
    protected ExceptionProperties(){
        properties_ = new Properties();
        if (loadFromFile) {
            try {
                properties_.load(new FileInputStream(PROPERTY_FILE_NAME));
            }
            catch (Exception e) {
                System.err.println("Failed to open the property file\nNo exception descriptions will be available");
            }
        }else {
            // Pairs entries by position, so keyNames_[i] maps to exceptionDescriptions_[i]; both
            // arrays must keep the same length and order. Each holds 20 entries, and
            // "Transforms.1", for example, maps to the square-root message.
            for (int i = 0; i < keyNames_.length; i++) properties_.put(keyNames_[i],exceptionDescriptions_[i]);
        }
    }

    private String getProp (String key) { 
        if (this.properties_ == null) return "Failed to open the property file\nNo further "+
                                              "exception descriptions available";
        else{                                                        
            return this.properties_.getProperty(key);
        }                                             
    } 
    
    public static String getDescription(String key) {
        // Created only on the first call; later calls reuse the same table.
        if(instance_ ==null) instance_ = new ExceptionProperties();
        return instance_.getProp(key);
    }

    protected static String PROPERTY_FILE_NAME  = "Exceptions.Props";

    private static ExceptionProperties instance_ = null;

    private String[] exceptionDescriptions_ = {

        "Please specify a correct creation parameter for the field", 
        "Couldn't get an Instance of the specified field factory",
        "Couldn't load the property file: Classes.Props",
        "No implementing factory class specified",
        "Unknown or not yet implemented field id",
        "Invalid compressed point (square root doesn't exist)",
        "Point compression or hybrid form not supported",
        "Can't decompress point. Invalid y bit",
        "Couldn't get an instance of the group factory",
        "Unknown field id for point decompression",
        "Invalid EC Point",
        "irreducible is neiter trinomial nor pentamonial",
        "No square root algorithm implemented for this field",
        "Can't generate a Lucas sequence with k less or equal to",
        "You must specify either oid or ecc parameter name",
        "Invalid octet representation for the ec point",
        "Point not on the elliptic curve",
        "invalid octet string",
        "Can't find class for point decompression",
        "Parameter mustn't be null"
    };    
 
    private String[] keyNames_ = { 

        "SimpleFieldFactory.1",
        "FieldFactory.1",
        "ClassProperties.1",
        "ClassProperties.2",
        "SimpleECGroupFactory.1",
        "Transforms.1",
        "Transforms.2",
        "Transforms.3",
        "ECGroupFactory.1",
        "ECPoint.1",
        "ECPoint.2",
        "FieldException.1",
        "SquareRoot.1",
        "SquareRoot.2",
        "ECCParameterFactory.1",
        "Octet2Point.1",
        "Octet2Point.2",
        "Octet2Point.3",
        "Octet2Point.4",
        "ECCException.1"
    };

  
    private boolean loadFromFile = false;

    private Properties properties_=null;

}
