package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.UiHelper;

class CreateTaskItemClickListener implements AdapterView.OnItemClickListener {
    final CreateTaskFragment fragment;

    CreateTaskItemClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null entry in executors marks the add slot. Other cells are ignored. The position must
        // be within executors.
        if (this.fragment.executors.get(position) == null) {
            UiHelper.hideKeyboard(this.fragment);
            this.fragment.openPersonSelect();
        }
    }
}
