package com.melvenix.android.ui.view;

import com.melvenix.android.ui.model2.SelectableItem;

import java.util.List;

/**
 * The screen that manages the user's own emoticons, as EmoticonManagePresenter drives it.
 */
public interface EmoticonManageView {

    /**
     * Shows the emoticon grid; outside edit mode the first item is the add tile.
     */
    void setItems(List<SelectableItem> items);

    /**
     * The bottom bar of edit mode: a summary, the delete button's text, whether delete can be
     * pressed, and whether the bar shows at all.
     */
    void updateEditBar(String summary, String deleteText, boolean deleteEnabled, boolean visible);

    void showLoading(String message);

    void hideLoading();

    /**
     * Lets the user pick a picture to add as an emoticon.
     */
    void openEmotionPicker();

    void showAlert(String message);
}
