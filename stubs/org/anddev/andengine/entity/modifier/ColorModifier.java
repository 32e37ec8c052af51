/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: changes the colour from one value to another. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ColorModifier extends EntityModifier {
	private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, null);
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}

	@Override
	public ColorModifier deepCopy() {
		return new ColorModifier(this.mDuration, this.mFromRed, this.mToRed, this.mFromGreen, this.mToGreen, this.mFromBlue, this.mToBlue);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setColor(this.mFromRed + (this.mToRed - this.mFromRed) * pPercentageDone,
				this.mFromGreen + (this.mToGreen - this.mFromGreen) * pPercentageDone,
				this.mFromBlue + (this.mToBlue - this.mFromBlue) * pPercentageDone);
	}
}
