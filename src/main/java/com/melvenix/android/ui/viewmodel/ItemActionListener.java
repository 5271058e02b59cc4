/*
 * Lifecycle presenter that receives item selection and change events by index and source item.
 */
package com.melvenix.android.ui.viewmodel;

public interface ItemActionListener<M> extends LifecyclePresenter{
    boolean onItemSelected(int index, M source);
    void onItemChanged(int index, M source);
}
