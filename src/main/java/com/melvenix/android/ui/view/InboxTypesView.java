/*
 * Shows three labelled buttons, inbox, mention and comment, and highlights exactly one of them by
 * text colour and icon. The layout is inflated into the view itself, initLayout looks up the
 * buttons and marks slot 0 as chosen, and each button gets its own click listener object that is
 * handed this view. setSelectedType is the one entry point for changing the highlight: it records
 * the number in selectedType and calls the matching show method. Two separate listeners can be
 * attached, one for type changes and one that setMinimized notifies.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.BottomMarginAnimation.AnimationEndListener;
import com.melvenix.client.R;

public class InboxTypesView extends LinearLayout {

    private Context mContext;
    private TimelineTypeButton inboxButton;
    private TimelineTypeButton mentionButton;
    private TimelineTypeButton commentButton;
    private Handler mHandler;
    
    /**
     * Package-private rather than private, so classes in the same package can read it; it stays
     * null until setTypeChangeListener or the InboxTypeChangeListener overload of
     * setChangeListener is called.
     */
    InboxTypesView.InboxTypeChangeListener typeListener = null;
    public interface InboxTypeChangeListener {
        public void onInboxSelected();
        public void onMentionSelected();
        public void onCommentSelected();
    }
    /**
     * Read only by setMinimized, and called there only when it is non-null.
     */
    private AnimationEndListener changeListener = null;
    /**
     * As read by setSelectedType, 0 is inbox, 1 is mention and 2 is comment; any other number is
     * stored as is while the inbox look is shown.
     */
    int selectedType = 0;

    public InboxTypesView(Context context) {
        super(context);
        mContext = context;
        
        LayoutInflater.from(context).inflate(R.layout.dialog_inbox_type, this);
        // Only this constructor makes the view fill its parent in both directions; the constructor
        // used from XML leaves the size to the layout attributes.
        this.setLayoutParams(new LinearLayout.LayoutParams(   LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        initLayout();
    }

    public InboxTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        
        LayoutInflater.from(context).inflate(R.layout.dialog_inbox_type, this);
        initLayout();
        
    }
    
    /**
     * Each show method sets all three buttons, not just the chosen one, so the previous highlight
     * is cleared without knowing which button had it.
     */
    private void showInboxSelected() {
        inboxButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        mentionButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        commentButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        
        inboxButton.setIconResource(R.drawable.menu_list_all_press2);
        mentionButton.setIconResource(R.drawable.inbox_list_mention_normal);
        commentButton.setIconResource(R.drawable.inbox_list_comment_normal);
    }
    
    private void showMentionSelected() {
        inboxButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        mentionButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        commentButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        
        inboxButton.setIconResource(R.drawable.menu_list_all_normal);
        mentionButton.setIconResource(R.drawable.inbox_list_mention_down);
        commentButton.setIconResource(R.drawable.inbox_list_comment_normal);
    }
    
    private void showCommentSelected() {
        inboxButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        mentionButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
        commentButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
        
        inboxButton.setIconResource(R.drawable.menu_list_all_normal);
        mentionButton.setIconResource(R.drawable.inbox_list_mention_normal);
        commentButton.setIconResource(R.drawable.inbox_list_comment_down);
    }
    private void initLayout() {
        mHandler = new Handler();
        // The buttons must be looked up before setSelectedType runs below, because the show
        // methods call straight into them.
        inboxButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_inbox);
        mentionButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_mention);
        commentButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_comment);
        
        inboxButton.setText(R.string.inbox_type_inbox);
        mentionButton.setText(R.string.inbox_type_mention);
        commentButton.setText(R.string.inbox_type_comment);
        
        // 设置选中的为全部
        setSelectedType( 0);
        
        initListener();
    }

    private void initListener() {
        // One listener object per button, each built with this view.
        inboxButton.setOnClickListener(new InboxClickListener(this));
        mentionButton.setOnClickListener(new MentionClickListener(this));
        commentButton.setOnClickListener(new ReplyClickListener(this));
    }
    
    public void setChangeListener(AnimationEndListener changeListener) {
        this.changeListener = changeListener;
    }
    
    public void setTypeChangeListener(InboxTypesView.InboxTypeChangeListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * Overload of the AnimationEndListener setter: passing an InboxTypeChangeListener sets
     * typeListener instead and leaves changeListener untouched.
     */
    public void setChangeListener(InboxTypesView.InboxTypeChangeListener typeListener) {
        setTypeChangeListener(typeListener);
    }

    /**
     * The chooser is back to its small form: the change listener is told, so the title bar takes
     * clicks again.
     */
    public void setMinimized() {
        if (changeListener != null) {
            changeListener.onAnimationEnd();
        }
    }

    public void expand(int children) {
        
        
    }
    /**
     * For example setSelectedType(1) stores 1 and calls showMentionSelected, while
     * setSelectedType(5) stores 5 but falls into the default branch and shows the inbox look.
     */
    public void setSelectedType(int type) {
        selectedType = type;
        switch (type) {
        case 0: 
            showInboxSelected(); 
            break;
        case 1: 
            showMentionSelected(); 
            break;
        case 2: 
            showCommentSelected(); 
            break;
        default: 
            showInboxSelected(); 
            break;
        }
    }
}
