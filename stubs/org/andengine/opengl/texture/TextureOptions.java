/* Stand-in for AndEngine's TextureOptions: the filtering options, which nothing draws with. */
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
