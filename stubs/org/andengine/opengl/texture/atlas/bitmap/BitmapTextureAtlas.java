/* Stand-in for AndEngine's BitmapTextureAtlas: keeps whether it is loaded; nothing goes to a GPU. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	@Override
	public void load() {
		mLoadedToHardware = true;
	}

	@Override
	public void unload() {
		mLoadedToHardware = false;
	}

	@Override
	public boolean isLoadedToHardware() {
		return mLoadedToHardware;
	}
}
