/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a text that can change, up to the length of its first text, measured with its font. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
		this.mFont = pFont;
		this.mCharactersMaximum = pText.length();
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	public void setText(final String pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
		this.mWidth = this.mFont.getStringWidth(this.mText);
	}
}
