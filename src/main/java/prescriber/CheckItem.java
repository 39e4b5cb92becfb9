package prescriber;

/**
 * One repertory entry of the RepertorySelectDialog tree: its name and whether it is ticked.
 */
final class CheckItem {
    String name;
    boolean checked;

    CheckItem(RepertorySelectDialog dialog, String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
