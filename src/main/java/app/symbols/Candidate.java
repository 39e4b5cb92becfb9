/*
 * Renders an Item for display: its name, then position and count tags when the count is nonzero
 * and the shared Item flags ask, and the owner repertory's name when showOwner is set.
 */
package app.symbols;

import app.data.Repertory;

public final class Candidate extends Item {

	public static boolean showOwner = false;

	public Candidate(Repertory owner, int index) {
		super(owner, index);
	}

	@Override
	public final String toString() {
		String s = "";
		if (this.count != 0) {
			if (Item.showIndex) {
				s += " {" + this.getPosition() + "}";
			}
			if (Item.showCount) {
				s += " [" + this.count + "]";
			}
			if (Candidate.showOwner == false) {
				return this.name + s;
			}
			return this.name + s + " (" + this.owner.getRepertoryName() + ")";
		}
		if (Candidate.showOwner == false) {
			return this.name;
		}
		return "(" + this.owner.getRepertoryName() + ") " + this.name;
	}
}
