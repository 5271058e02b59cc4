/*
 * Inflates or reuses a row view and attaches a ViewTagHolder as its plain tag. The subclass's
 * initViews is asked to fill it only when the view has no holder yet.
 */
package com.melvenix.android.ui.baseview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenix.android.util.Logger;

public abstract class BaseView<T1, T2> {
    public static class ViewTagHolder<T2> {
        public T2 viewHolder;
        /**
         * The bottom-list, task and timeline binders keep their holder here instead.
         */
        public T2 itemHolder;
    }

    public Context context;
    protected View convertView;
    protected int layoutResId;
    public ViewTagHolder<T2> holder;

    abstract public void initViews(final View rootView);

    /**
     * initHolder runs inside this constructor, so initViews executes before the subclass
     * constructor body and its field initializers.
     */
    public BaseView(Context context, View convertView, int layoutResId) {
        this.context = context;
        this.convertView = convertView;
        this.layoutResId = layoutResId;
        initHolder();
    }

    public void initHolder() {
        if (convertView == null) {
            Logger.logInfoWithTag("BaseView", "convertView == null");

            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            // The holder exists before initViews runs, so initViews can store its child views in
            // it.
            holder = new ViewTagHolder<T2>();
            initViews(convertView);
            convertView.setTag(holder);
        } else {
            Logger.logInfoWithTag("BaseView", "convertView.getTag()");
            // The tag must be a ViewTagHolder or null; a tag of another type makes this cast throw
            // ClassCastException.
            holder = (ViewTagHolder<T2>) convertView.getTag();
            if (holder == null) {
                holder = new ViewTagHolder<T2>();
                initViews(convertView);
                convertView.setTag(holder);
            }

        }
    }
}
