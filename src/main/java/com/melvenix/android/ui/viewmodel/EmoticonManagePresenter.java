/*
 * Presents the custom emoticon management grid. onCreate builds a list manager, whose results
 * arrive in onListSuccess or onListFail, and an emotion manager, whose add, remove and upload
 * results warm it up or hide the loading view. The last list and base URL are cached, so
 * setEditMode can rebuild the grid without reloading. Outside edit mode an add tile leads the
 * grid. In edit mode every item is selectable, and the edit bar shows totals and a delete count.
 * setView and onCreate must run before any callback, because view and both models are used
 * unchecked.
 */
package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.ui.model.EmotionListManager;
import com.melvenix.android.ui.model.EmotionManager;
import com.melvenix.android.ui.model2.SelectableItem;
import com.melvenix.android.ui.view.EmoticonManageView;
import com.melvenix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonManagePresenter implements EmotionManager.EmotionListener, EmotionListManager.EmotionListListener, EmoticonManageContract {

    protected EmoticonManageView view;

    /**
     * Last successfully loaded emotions. setEditMode rebuilds from this list, so the cached list
     * must match what the view shows.
     */
    private List<EmotionItem> emoticonList = new ArrayList<>();
    private String mBaseUrl = "";

    protected boolean editMode = false;

    private EmotionManager emoticonModel;
    private EmotionListManager pageModel;

    /**
     * Latest list reported by the view. It is cleared on every rebuild, because the rebuilt items
     * start unchecked and old entries would be stale.
     */
    private List<SelectableItem> selectedItems= new ArrayList<SelectableItem>();

    @Override
    public void setView(EmoticonManageView view) {
        this.view = view;
    }

    @Override
    public void onAddSuccess() {
        // After a successful add the emotion model is warmed up again; a successful remove does
        // the same in onRemoveSuccess.
        emoticonModel.warmUp();
    }

    @Override
    public void onAddFail() {
    }

    @Override
    public void onSyncSuccess() {
    }

    @Override
    public void onSyncFail() {
    }

    @Override
    public void onListSuccess(List<EmotionItem> emoticons, String baseUrl) {
        emoticonList.clear();
        emoticonList.addAll(emoticons);
        mBaseUrl = baseUrl;
        List<SelectableItem> items = buildItems(emoticonList, baseUrl, editMode);
        // The add tile goes in only outside edit mode. The edit bar count therefore covers only
        // emotions: with 5 emotions in edit mode it reads 总共5个表情 and 删除（0）, passing false then
        // true.
        if (!editMode) {
            items.add(0, createAddItem());
        }
        view.setItems(items);
        if (editMode) {
            view.updateEditBar("总共" + items.size() + "个表情", "删除（0）", false, true);
        } else {
            view.updateEditBar("", "", false, false);
        }
        // The rebuilt items are all unchecked, so any earlier selection no longer applies.
        selectedItems.clear();
    }

    @Override
    public void onListFail() {
        ToastUtils.showToast(EContactApplication.getContext(), "获取自定义表情失败");
        // Even when loading fails, the grid still gets a lone add tile, so adding stays possible;
        // the cached list is left untouched.
        List<SelectableItem> items = new ArrayList<>();
        items.add(0, createAddItem());
        view.setItems(items);
        view.updateEditBar("", "", false, false);
    }

    @Override
    public void onRemoveFail() {
        view.hideLoading();
    }

    @Override
    public void onRemoveSuccess() {
        emoticonModel.warmUp();
        view.hideLoading();
    }

    @Override
    public void onUploadFail() {
        view.hideLoading();
    }

    @Override
    public void onUploadSuccess(String id, String base64) {
        view.hideLoading();
        // The loading view is hidden before the uploaded id and base64 data are handed to the
        // emotion model.
        emoticonModel.onEmotionUpdated(id, base64);
    }

    @Override
    public void onDataSourceChanged() {
        // The list is reloaded, and the result comes back through onListSuccess or onListFail.
        pageModel.refreshEmotions();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onCreate() {
        pageModel = new EmotionListManager();
        // Registration comes before refreshEmotions, so the first list result reaches this
        // presenter.
        pageModel.register(this);
        pageModel.refreshEmotions();

        emoticonModel = new EmotionManager();
        emoticonModel.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Both models are unregistered so that no later callback touches the view after destroy.
        pageModel.unregister(this);
        emoticonModel.unregister(this);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Requesting the current mode returns early, which keeps the grid and the current
        // selection intact.
        if (editMode == this.editMode) {
            return;
        }
        this.editMode = editMode;
        List<SelectableItem> items = buildItems(emoticonList, mBaseUrl, this.editMode);
        if (!this.editMode) {
            items.add(0, createAddItem());
        }
        view.setItems(items);
        if (this.editMode) {
            view.updateEditBar("总共" + items.size() + "个表情", "删除（0）", false, true);
        } else {
            view.updateEditBar("", "", false, false);
        }
        selectedItems.clear();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void deleteSelected() {
        // Loading is shown first. If nothing is checked it is hidden at once. Otherwise it stays
        // until a model callback that calls hideLoading.
        view.showLoading("请稍等");
        List<String> ids = new ArrayList<>();
        for (SelectableItem item : selectedItems) {
            if (item.isChecked()) {
                ids.add(item.getData().getFileId());
            }
        }
        if (ids.size() > 0) {
            emoticonModel.onEmotionIdsChanged(ids);
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onDeleteFile(String id) {
        view.showLoading("请稍等");
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // A single-id list is handed to the list manager for the one file. Loading is shown here
        // and is left for a later callback to hide.
        pageModel.collectExistingFiles(ids);
    }

    @Override
    public void onAddClick() {
        // The limit is inclusive: at 150 emotions the picker still opens, allowing a 151st, and at
        // 151 the alert is shown instead.
        if (pageModel.getEmotionCount() <= 150) {
            view.openEmotionPicker();
        } else {
            view.showAlert("你添加的表情已达到上限，请删除部分后再试。");
        }
    }

    @Override
    public void onSelectionChanged(List<SelectableItem> items) {
        // The view's list is copied rather than kept. With 10 items and 3 checked in edit mode,
        // the bar reads 总共10个表情 and 删除（3）, with true, true.
        selectedItems.clear();
        selectedItems.addAll(items);
        if (editMode) {
            int count = 0;
            for (SelectableItem item : selectedItems) {
                if (item.isChecked()) {
                    count++;
                }
            }
            view.updateEditBar("总共" + selectedItems.size() + "个表情", "删除（" + count + "）", count > 0, true);
        }
    }

    /**
     * The add tile wraps an AddEmoticonItem and is never selectable, even when the grid is rebuilt
     * for edit mode.
     */
    private SelectableItem createAddItem() {
        SelectableItem item = new SelectableItem();
        item.setData(new AddEmoticonItem(this));
        item.setType(SelectableItem.ItemType.Add);
        item.setSelectable(false);

        return item;
    }

    /**
     * 根据表情列表和是否可选生成相应的item
     */
    private List<SelectableItem> buildItems(List<EmotionItem> fileModels, String baseUrl, boolean itemSelectable) {
        // Each emotion becomes a Default item that carries the shared base URL. Each starts
        // unchecked, and selectability follows itemSelectable.
        List<SelectableItem> target = new ArrayList<>();
        for (EmotionItem model : fileModels) {
            SelectableItem item = new SelectableItem();
            item.setData(model);
            item.setType(SelectableItem.ItemType.Default);
            item.setBaseUrl(baseUrl);
            item.setSelectable(itemSelectable);
            item.setChecked(false);

            target.add(item);
        }

        return target;
    }

}
