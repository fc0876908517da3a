/* Stand-in for AndEngine's Font: made from a font asset that exists; no glyphs are rendered. */
package org.andengine.opengl.font;

public class Font {
	Font() {
	}

	public void load() {
	}
}
