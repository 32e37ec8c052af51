/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a modifier of an entity, and its listener. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	/** A new modifier that does the same from the start, for another entity. */
	IEntityModifier deepCopy();

	interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
