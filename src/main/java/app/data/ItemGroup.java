package app.data;

import java.util.ArrayList;

/**
 * Nothing here keeps count in step with items.size().
 */
public final class ItemGroup {

    /** Items of the group. */
    public ArrayList items = new ArrayList();

    /** Count associated with the group. */
    public int count;
}
