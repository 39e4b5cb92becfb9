package app.data;

/** A program option. */

public final class Option {

    /** Priority of the option. */
    private short priority;

    /** Name of the option entry. */
    private String name;

    /** Full description of the entry. */
    private String description;

    /** Custom label. */
    private String label;

    /** Returns the name of the option entry.
        @return Name of the option entry. */
    public final String getName() { return name; }

    /** Assigns a name to the option entry.
        @param n Name to assign. */
    public final void setName(String n) { name = n; }

    /** Returns the priority of the option.
        @return Priority of the option. */
    public final short getPriority() { return priority; }

    /** Assigns a priority to the option.
        @param r Priority to assign to the option. */
    public final void setPriority(short r) { priority = r; }

    /** Returns the custom label associated with the option.
        @return Label associated with the option. */
    public final String getLabel() { return label; }

    /** Assigns the specified label to the option.
        @param s Custom label. */
    public final void setLabel(String s) { label = s; }

    /** Returns the full description of the option entry.
        @return  Full description of the option entry. */
    public final String getDescription() { return description; }

    /** Assigns a description to the option entry.
        @param  s  Description to assign. */
    public final void setDescription(String s) { description = s; }

    /** Returns the string representation of the object.
        @return  String representation of the object. */
    public final  String toString() {
        // A null name or description prints as "null", e.g. name "a" with no description gives "a
        // - null".
        return name + " - " + description;
    }
}
