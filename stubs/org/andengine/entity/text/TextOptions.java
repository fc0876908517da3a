/* Stand-in for AndEngine's TextOptions: takes the alignment; nothing is laid out. */
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
