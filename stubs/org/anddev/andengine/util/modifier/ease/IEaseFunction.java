/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: how a modifier's progress follows its time. */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	IEaseFunction DEFAULT = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	float getPercentage(float pSecondsElapsed, float pDuration);
}
