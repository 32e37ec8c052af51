/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: waits for its duration and changes nothing. */
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(this.mDuration);
	}
}
