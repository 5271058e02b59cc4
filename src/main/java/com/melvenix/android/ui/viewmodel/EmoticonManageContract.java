/*
 * Contract for the custom emoticon management presenter: view binding, edit mode toggling, add and
 * delete requests, and selection updates, on top of lifecycle callbacks.
 */
package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.ui.model2.SelectableItem;
import com.melvenix.android.ui.view.EmoticonManageView;

import java.util.List;

public interface EmoticonManageContract extends LifecyclePresenter {

	void setView(EmoticonManageView view);

	void setEditMode(boolean editMode);

	boolean isEditMode();

	void deleteSelected();

	void onAddClick();

	void onDeleteFile(String id);

	void onSelectionChanged(List<SelectableItem> items);
}
