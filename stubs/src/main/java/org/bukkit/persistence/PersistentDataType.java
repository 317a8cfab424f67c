// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit.persistence;

/** A kind of value kept in a PersistentDataContainer, P as stored and C as read. */
public final class PersistentDataType<P, C> {

    public static final PersistentDataType<Byte, Boolean> BOOLEAN = new PersistentDataType<>(Boolean.class);
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
