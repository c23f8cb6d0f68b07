package refs;

/**
 * Holds one value that listeners share, such as the dialog they dismiss.
 */
public final class ObjectHolder {
    public Object value;
}
