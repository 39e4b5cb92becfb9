/*
 * Pairs a numeric score with a label and orders items by ascending score through compareTo.
 */
package common;

public final class ScoredItem implements Comparable {

private double score = -1;

    private String label = "";

public ScoredItem()
{
}

public ScoredItem(double aValue, String aLabel)
{
    score = aValue;
    label = aLabel;
}

public final double getScore()
{
    return score;
}

@Override
public final boolean equals(Object that)
{
    if (that != null && that instanceof ScoredItem)
    {
        // Delegates to Object.equals, so two items are equal only when they are the same instance,
        // whatever their score and label.
        return super.equals(that);
    }

    return false;
}

@Override
public final int hashCode() {
    int hash = 7;
    hash = 23 * hash + (int) (Double.doubleToLongBits(this.score) ^ (Double.doubleToLongBits(this.score) >>> 32));
    hash = 23 * hash + (this.label != null ? this.label.hashCode() : 0);
    return hash;
}

public final int compareTo(Object o)
{
    ScoredItem that = null;
    ScoredItem me = this;
    // An argument that is not a ScoredItem throws ClassCastException here; a null argument
    // compares as 0.
    that = (ScoredItem) o;
    if (that != null)
    {
        if (me.score > that.score)
        {
            return 1;
        }
        else if (me.score < that.score)
        {
            return -1;
        }
    }
    // Equal scores, or NaN on either side, fall through to 0.
    return 0;
}

}
