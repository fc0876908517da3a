/* Stand-in for AndEngine's Text: an entity that holds its text. Nothing is drawn. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(null), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mText = pText;
	}

	/**
	 * Takes text of any length; AndEngine's Text throws when new text exceeds the character count
	 * it was built with.
	 */
	public void setText(final CharSequence pText) {
		mText = pText;
	}

	public CharSequence getText() {
		return mText;
	}
}
