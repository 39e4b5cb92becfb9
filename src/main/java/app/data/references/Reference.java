package app.data.references;

/** A cross-reference record: the symptoms that one symptom of the repertory points to. */

public final class Reference {

    /** Position of the referring symptom. */
    public int position;

    /** Positions of the referenced symptoms. */
    public int[] itemIds = new int[0];

    /** Kind of each reference: 0 = "see also" cross-reference, otherwise the referenced symptom
        is a subrubric whose remedies belong to the referring symptom too. */
    public byte[] itemFlags = new byte[0];
}
