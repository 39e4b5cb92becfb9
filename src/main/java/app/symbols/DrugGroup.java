/*
 * Holds one named group of a repertory: display state, ordering, case flags and a list of
 * SortedItem children. Groups sort by order, copy() builds a new group whose children and options
 * arrays are rebuilt while the elements of values, extra and options stay shared, and toString
 * shows the title with optional serial and child-count tags.
 */
package app.symbols;

import app.data.Option;
import app.data.Repertory;
import app.data.block.SortedItem;

import java.util.ArrayList;

public final class DrugGroup implements Comparable {

	// -- members --
	public ArrayList extra = null;
	/**
	 * Each element must be a SortedItem, since copy casts every entry.
	 */
	public ArrayList children = new java.util.ArrayList();
	public ArrayList values = new java.util.ArrayList();

	public String title;
	public int index = 0;

	public String iconName = null;
	public String tooltip = null;

	public byte mode = -1;

	public boolean expanded = false;
	public boolean enabled = false;
	public boolean selected = false;
	public boolean visible = false;

	/**
	 * Holds the owner's getRightToLeft() result; stays false when no owner is given.
	 */
	public boolean hasOwner = false;
	private Repertory owner;

	public String prefix = "";

	public int order = -1;
	public int serial;
	public byte flags;
	public byte depth;
	public String key;

	// -- case state, kept by the repertorization case model --
	public DrugGroup reference = null; // group this one is linked to
	public String marker = null; // "" for a combined group, its title for its members
	public boolean negative = false; // polarity filters
	public boolean positive = false;
	public boolean flagged = false; // ignored in the analysis

	/**
	 * Orders ascending by order; e.g. orders 2 and 5 give -3, so the first sorts earlier. Any
	 * other argument type throws ClassCastException.
	 */
	@Override
	public final int compareTo(Object item) {
		return this.order - ((DrugGroup) item).order;
	}

	public DrugGroup(Repertory owner) {
		if (owner != null) {
			this.setOwner(owner);
		}
	}

	public final Repertory getOwner() {
		return this.owner;
	}

	public final void setOwner(Repertory owner) {
		this.owner = owner;
		if (owner != null) {
			this.hasOwner = owner.getRightToLeft();
		}
	}

	/**
	 * Makes a new group carrying every field; the reference target and the elements of values and
	 * extra are shared, not cloned.
	 */
	public final DrugGroup copy() {
		DrugGroup child;
		child = new DrugGroup(this.owner);

		child.index = this.index;
		child.visible = this.visible;
		child.depth = this.depth;
		child.selected = this.selected;
		child.expanded = this.expanded;
		child.owner = this.owner;
		child.serial = this.serial;
		child.prefix = this.prefix;
		child.title = this.title;
		child.flags = this.flags;
		child.children = new java.util.ArrayList();
		child.hasOwner = this.hasOwner;
		child.key = this.key;
		child.enabled = this.enabled;
		child.iconName = this.iconName;
		child.tooltip = this.tooltip;
		child.mode = this.mode;
		child.order = this.order;
		child.reference = this.reference;
		child.marker = this.marker;
		child.negative = this.negative;
		child.positive = this.positive;
		child.flagged = this.flagged;

		child.values = new java.util.ArrayList();
		if (this.values != null) {
			for (int i = 0; i < this.values.size(); i++) {
				child.values.add(this.values.get(i));
			}
		}

		// A null extra stays null in the copy instead of becoming an empty list.
		if (this.extra == null) {
			child.extra = null;
		}
		else {
			child.extra = new java.util.ArrayList();
			for (int i = 0; i < this.extra.size(); i++) {
				child.extra.add(this.extra.get(i));
			}
		}

		// Each child becomes a new SortedItem whose weight, name, kind and listed info fields are
		// copied one by one.
		for (int x = 0; x < this.children.size(); x++) {
			SortedItem item;
			item = new SortedItem();
			item.weight = ((SortedItem) this.children.get(x)).weight;
			item.name = ((SortedItem) this.children.get(x)).name;
			item.info.fullName = ((SortedItem) this.children.get(x)).info.fullName;
			item.info.enabled = ((SortedItem) this.children.get(x)).info.enabled;
			item.info.index = ((SortedItem) this.children.get(x)).info.index;
			item.info.name = ((SortedItem) this.children.get(x)).info.name;
			item.info.sortKey = ((SortedItem) this.children.get(x)).info.sortKey;

			item.kind = ((SortedItem) this.children.get(x)).kind;
			// The options array is new but holds the same Option objects; a null source array
			// leaves the copy's options as the SortedItem constructor set them.
			if (((SortedItem) this.children.get(x)).options != null) {
				item.options = new Option[((SortedItem) this.children.get(x)).options.length];
				for (int i = 0; i < ((SortedItem) this.children.get(x)).options.length; i++) {
					item.options[i] = ((SortedItem) this.children.get(x)).options[i];
				}
			}
			child.children.add(item);
		} // copy the children of the group

		return child;
	}

	/**
	 * Unlike Candidate, the tags show whatever the child count; e.g. title A, serial 4, three
	 * children and both flags set give "A {4} [3]".
	 */
	@Override
	public final String toString() {
		String s = "";
		if (Item.showIndex) {
			s += " {" + this.serial + "}";
		}
		if (Item.showCount) {
			s += " [" + this.children.size() + "]";
		}
		return this.title + s;
	}
}
