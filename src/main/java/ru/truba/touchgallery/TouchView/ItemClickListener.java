/*
 * Subclasses override onItemClick; the default does nothing.
 */
package ru.truba.touchgallery.TouchView;

public abstract class ItemClickListener {
	public void onItemClick(int position, Object... object) {
	}
}
