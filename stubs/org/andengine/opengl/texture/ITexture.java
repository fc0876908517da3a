/* Stand-in for AndEngine's ITexture: a texture that loads and unloads without drawing. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
