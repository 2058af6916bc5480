package iaik.security.ecc.math.field;

/**
 * The internal representation of a field element's value.
 */
public interface Value extends Cloneable {
}
