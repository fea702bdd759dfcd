/*
 * Declares no fields; its only members are overrides of equals and hashCode.
 */
package model.codec;

public final class FrozenKeyHolder {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
