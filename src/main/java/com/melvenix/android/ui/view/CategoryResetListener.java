/*
 * Handles a CategoryButton reset by resetting every button in the owning CategoryView's
 * categoryButtons.
 */
package com.melvenix.android.ui.view;

class CategoryResetListener implements CategoryButton.ResetListener {
	
	final CategoryView view;
	CategoryResetListener(CategoryView view) {
		this.view = view;
	}
	
	@Override
	public void reset() {
		for (CategoryButton btn : view.categoryButtons) {
			btn.reset();
		}

	}
}
