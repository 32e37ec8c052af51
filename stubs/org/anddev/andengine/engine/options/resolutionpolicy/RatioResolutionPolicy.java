/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: keeps the screen's width to height ratio; it is only carried. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
