/*
 * Stores a rectangle as four float edges; copy returns a new Rect with equal edges.
 */
package common;

public final class Rect {

	// -- members --
	public float left;
	public float top;
	public float right;
	public float bottom;

	public final Rect copy() {
		Rect r = new Rect();
		r.left = this.left;
		r.top = this.top;
		r.right = this.right;
		r.bottom = this.bottom;
		return r;
	}
}
