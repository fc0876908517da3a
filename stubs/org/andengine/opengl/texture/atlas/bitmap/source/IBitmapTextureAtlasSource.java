/* Stand-in for AndEngine's IBitmapTextureAtlasSource: only named as a builder's type argument. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
