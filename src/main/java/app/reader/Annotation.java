/*
 * Holds a named, labelled entry with a marked flag and a short order. Equality and hashing use all
 * four fields, but sorting compares only order, so two unequal annotations can sort as equal.
 */
package app.reader;

public final class Annotation implements Comparable {
    public String name;
    public String label;
    public boolean marked = false;
    public short order = -1;

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        }
        Annotation annotation = (Annotation) other;
        // A null name matches only another null name; label uses the same null-safe test.
        if (this.name == null ? annotation.name != null : !this.name.equals(annotation.name)) {
            return false;
        } else if (this.label == null ? annotation.label != null : !this.label.equals(annotation.label)) {
            return false;
        } else if (this.marked != annotation.marked) {
            return false;
        } else if (this.order != annotation.order) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hash = 5;
        hash = 29 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 29 * hash + (this.label != null ? this.label.hashCode() : 0);
        hash = 29 * hash + (this.marked ? 1 : 0);
        hash = 29 * hash + this.order;
        return hash;
    }

    public final int compareTo(Object other) {
        Annotation annotation = (Annotation) other;
        // Both orders are shorts, so the difference always fits in an int; order -1 sorts before
        // any non-negative order. An argument that is not an Annotation throws ClassCastException.
        return this.order - annotation.order;
    }
}
