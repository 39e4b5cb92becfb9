/*
 * Base display item of a repertory: a name, display text, ranking fields and a fixed position.
 * toString and label share one suffix builder, copy and toExtended duplicate the same fields into
 * an Item or a Candidate, and ordering and equality both rest on names.
 */
package app.symbols;

import app.data.Repertory;

public class Item implements Comparable {

	public static boolean showIndex = false;
	public static boolean showCount = false;

	/**
	 * Set only by the constructor; it serves as the index tag when index is negative.
	 */
	private int position;

	public String name;
	public String text;
	public byte mode = -1;
	public byte level = 1;
	public int index = -1;
	public int weight = -1;
	public short count = 0;

	public Repertory owner = null;

	public boolean hidden = false;
	public boolean locked = false;

	public String sortName = null; // alternative name use for sorting
	                                    // and compare
	public String tag = null;

	public int parentIndex = -1; // index of the parent symptom, -1 for a top-level one
	public String fullName = null; // name without the parent's prefix

	public Item(Repertory owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public String toString() {
		String s = buildSuffix();
		return this.text + s;
	}

	/**
	 * Returns "" when count is zero. E.g. index -1, position 7, count 2 and both flags set give "
	 * {7} [2]"; with index 3 it gives " {3} [2]".
	 */
	private String buildSuffix() {
		String s = "";
		if (this.count != 0) {
			int index;
			if (this.index < 0) {
				index = this.position;
			}
			else {
				index = this.index;
			}
			if (Item.showIndex) {
				s += " {" + index + "}";
			}
			if (Item.showCount) {
				s += " [" + this.count + "]";
			}
		}
		return s;
	}

	public final int getPosition() {
		return this.position;
	}

	public final String label() {
		String s = buildSuffix();
		return this.name + s;
	}

	/**
	 * hidden is not copied, so the copy starts with hidden false.
	 */
	public final Item copy() {
		Item child;
		child = new Item(this.owner, this.position);
		child.name = this.name;
		child.text = this.text;
		child.weight   = this.weight;
		child.index = this.index;
		child.level = this.level;
		child.count = this.count;
		child.owner = this.owner;
		child.locked = this.locked;

		child.tag = this.tag;
		child.mode = this.mode;
		child.sortName = this.sortName;
		child.parentIndex = this.parentIndex;
		child.fullName = this.fullName;

		return child;
	}

	public final Candidate toExtended() {
		Candidate c = new Candidate(this.owner, this.position);
		c.name = this.name;
		c.count = this.count;
		c.text = this.text;
		c.index = this.index;
		c.level = this.level;
		c.weight   = this.weight;
		c.owner = this.owner;
		c.locked = this.locked;

		c.tag = this.tag;
		c.mode = this.mode;
		c.sortName = this.sortName;
		c.parentIndex = this.parentIndex;
		c.fullName = this.fullName;

		return c;
	}

	/**
	 * Compares sortName when set, else name, by String.compareTo; this item's chosen key must be
	 * non-null.
	 */
	public final int compareTo(Object item) {
		int code = 0;
		String c = ((Item) item).sortName;
		if (c == null) {
			c = ((Item) item).name;
		}
		String d = this.sortName;
		if (this.sortName == null)
			d = this.name;
		code = d.compareTo(c);
		return code;
	}

	/**
	 * Equality is by name alone, so an Item and a Candidate with the same name are equal; a
	 * null-named argument is never equal.
	 */
	@Override
	public final boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof Item)) {
			return false;
		}
		Item item = (Item) object;
		if ((item == null) || (item.name == null)) {
			return false;
		}
		if (item.name.equals(this.name)) {
			return true;
		}
		return false;
	}

	/**
	 * 201 plus the name's hash, or 201 for a null name; equal names give equal hashes, matching
	 * equals.
	 */
	@Override
	public final int hashCode() {
		int nam = 0;
		if (this.name != null) {
			nam = this.name.hashCode();
		}
		int hash = 67 * 3 + nam;
		return hash;
	}

}
