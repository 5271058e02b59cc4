/*
 * A panel of four TimelineTypeButtons, inflated from dialog_work_type, for choosing a work type:
 * to do, done, create or ignore. selectType stores the type in currentType and restyles every
 * button, so one shows the selected text color and icon, whatever was selected before. Each button
 * gets its own listener object holding this view, and WorkTypeListener lists one callback per
 * type. The listener field starts null and is package-visible. expand has an empty body, so calls
 * to it do nothing.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.BottomMarginAnimation;
import com.melvenix.client.R;

public class WorkTypesView extends LinearLayout {
    private Context mContext;
    private Handler mHandler;
    WorkTypeListener listener = null;
    private TimelineTypeButton todoButton;
    private TimelineTypeButton doneButton;
    private TimelineTypeButton createButton;
    private TimelineTypeButton ignoreButton;
    private BottomMarginAnimation.AnimationEndListener typeCallback = null;
    int currentType = 0;

    /**
     * Both constructors inflate the layout into this view itself, then run initLayout, which needs
     * those children.
     */
    public WorkTypesView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.dialog_work_type, this);
        // Built in code, the view fills its parent; the XML constructor takes its layout params
        // from attributes instead.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        initLayout();
    }

    public WorkTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.dialog_work_type, this);
        initLayout();
    }

    /**
     * Each show method sets text color and icon on all four buttons, so the result never depends
     * on the previous selection.
     */
    private void showTodoSelected() {
        todoButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        doneButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        ignoreButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        createButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        todoButton.setIconResource(R.drawable.work_list_todo_down);
        doneButton.setIconResource(R.drawable.work_list_complete_normal);
        ignoreButton.setIconResource(R.drawable.work_list_ignore_normal);
        createButton.setIconResource(R.drawable.work_list_create_normal);

    }

    private void showDoneSelected() {
        todoButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        doneButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        ignoreButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        createButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        todoButton.setIconResource(R.drawable.work_list_todo_normal);
        doneButton.setIconResource(R.drawable.work_list_complete_down);
        ignoreButton.setIconResource(R.drawable.work_list_ignore_normal);
        createButton.setIconResource(R.drawable.work_list_create_normal);
    }

    private void showCreateSelected() {
        todoButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        doneButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        ignoreButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        createButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        todoButton.setIconResource(R.drawable.work_list_todo_normal);
        doneButton.setIconResource(R.drawable.work_list_complete_normal);
        ignoreButton.setIconResource(R.drawable.work_list_ignore_normal);
        createButton.setIconResource(R.drawable.work_list_create_down);
    }

    private void showIgnoreSelected() {
        todoButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        doneButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        ignoreButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        createButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        todoButton.setIconResource(R.drawable.work_list_todo_normal);
        doneButton.setIconResource(R.drawable.work_list_complete_normal);
        ignoreButton.setIconResource(R.drawable.work_list_ignore_press);
        createButton.setIconResource(R.drawable.work_list_create_normal);
    }

    private void initLayout() {
        mHandler = new Handler();
        // The inflated layout must hold these four ids as TimelineTypeButtons. Otherwise the cast
        // fails, or the setText calls below throw on null.
        todoButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_todo);
        doneButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_done);
        createButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_create);
        ignoreButton = (TimelineTypeButton) findViewById(R.id.dialog_work_type_ignore);
        todoButton.setText(R.string.work_type_todo);
        doneButton.setText(R.string.work_type_done);
        createButton.setText(R.string.work_type_create);
        ignoreButton.setText(R.string.work_type_ignore);
        // Type 0 is drawn as selected before any listener is attached, so the panel opens on to
        // do.
        selectType(0);
        initListener();
    }

    private void initListener() {
        // The listener classes receive this view and can read its package-visible currentType and
        // listener fields.
        todoButton.setOnClickListener(new WorkTypeUntreatedListener(this));
        doneButton.setOnClickListener(new WorkTypeHandledListener(this));
        createButton.setOnClickListener(new WorkTypeInitiatedListener(this));
        ignoreButton.setOnClickListener(new WorkTypeIgnoredListener(this));
    }

    public void expand(int duration) {
    }

    /**
     * Codes are 0 to do, 1 done, 2 ignore and 3 create. Any other value is drawn as to do but
     * still stored, e.g. selectType(5) leaves currentType at 5.
     */
    public void selectType(int type) {
        currentType = type;
        switch (type) {
        case 0:
            showTodoSelected();
            break;
        case 1:
            showDoneSelected();
            break;
        case 2:
            showIgnoreSelected();
            break;
        case 3:
            showCreateSelected();
            break;
        default:
            showTodoSelected();
        }
    }

    /**
     * Callbacks for the four types; the listener classes decide when each is called.
     */
    public static interface WorkTypeListener {
        public abstract void onTodoSelected();

        public abstract void onDoneSelected();

        public abstract void onIgnoreSelected();

        public abstract void onCreateSelected();

    }
}
