/*
 * Provides one reusable list-row view that picks its layout from an XML attribute and hands the
 * inflated views to a matching holder. Construction runs applyAttributes first, so the item type
 * is known. Then initView inflates that type's layout into this RelativeLayout and builds the
 * holder, which reads the same attribute set. Callers reach the views through the typed getters,
 * each of which returns null when the row was built as a different type.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvenix.client.R;

/**
 * 所有列表中共用的一个item
 */

public class CommonListItem extends RelativeLayout {

    /**
     * Created once in initView, and its concrete class always matches itemType.
     */
    private ItemHolder holder;

    /**
     * Stays null when the item is built in code, so the holder then falls back to its own
     * defaults.
     */
    private AttributeSet attributes;

    private Context mContext;

    private ItemType itemType = ItemType.CONTACT;


    public CommonListItem(Context context) {
        this(context, null);
    }

    public CommonListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView(attrs);
    }

    /**
     * Reads index 0 of the CommonListItem styleable as the row type. For example, 3 selects
     * APP_CENTER, while any value outside 0 to 4, or a missing attribute, keeps CONTACT. The
     * TypedArray is recycled once it has been read.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonListItem);
            if (typedArray != null) {
                int itemTypeVal = typedArray.getInt(0, 0);
                switch (itemTypeVal) {
                    case 0:
                        itemType = ItemType.CONTACT;
                        break;
                    case 1:
                        itemType = ItemType.SINGLE;
                        break;
                    case 2:
                        itemType = ItemType.GROUP;
                        break;
                    case 3:
                        itemType = ItemType.APP_CENTER;
                        break;
                    case 4:
                        itemType = ItemType.TITLE;
                        break;
                    default:
                        itemType = ItemType.CONTACT;
                        break;
                }
                typedArray.recycle();
            }
            this.attributes = attrs;
        }
    }

    /**
     * The order matters: initView branches on itemType, so the attributes must be read before any
     * layout is inflated.
     */
    private void setupView(AttributeSet attrs) {
        applyAttributes(attrs);
        initView();
    }

    private void initView() {
        View view;
        if (itemType == ItemType.CONTACT) {
            // Inflating with this as root attaches the row's children to this item and returns
            // this item. Every holder therefore searches for its views inside this RelativeLayout.
            view = LayoutInflater.from(mContext).inflate(R.layout.v8_contact_list_item, this);
            holder = new ContactInfoHolder(mContext, view);
        } else if (itemType == ItemType.SINGLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.v8_single_list_item, this);
            holder = new SingleItemHolder(mContext, view);
        } else if (itemType == ItemType.GROUP) {
            view = LayoutInflater.from(mContext).inflate(R.layout.v8_group_list_item, this);
            holder = new GroupHolder(mContext, view);
        } else if (itemType == ItemType.APP_CENTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.v8_app_center_list_item, this);
            holder = new AppCenterItemHolder(mContext, view);
        } else if (itemType == ItemType.TITLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.v8_small_title_item, this);
            holder = new IndexListItem(mContext, view);
        }
        holder.applyAttributes(attributes);
    }

    /**
     * Returns null unless the row was created as APP_CENTER. The other typed getters follow the
     * same rule for their own types.
     */
    public AppCenterItemHolder getAppCenterHolder() {
        if (holder instanceof AppCenterItemHolder) {
            return (AppCenterItemHolder) holder;
        }
        return null;
    }

    public ContactInfoHolder getContactInfoHolder() {
        if (holder instanceof ContactInfoHolder) {
            return (ContactInfoHolder) holder;
        }
        return null;
    }

    public GroupHolder getGroupHolder() {
        if (holder instanceof GroupHolder) {
            return (GroupHolder) holder;
        }
        return null;
    }

    public ItemHolder getHolder() {
        return holder;
    }

    public SingleItemHolder getSingleHolder() {
        if (holder instanceof SingleItemHolder) {
            return (SingleItemHolder) holder;
        }
        return null;
    }

    public IndexListItem getSmallTitleHolder() {
        if (holder instanceof IndexListItem) {
            return (IndexListItem) holder;
        }
        return null;
    }

    public static enum ItemType {
        CONTACT,//联系人
        GROUP,//讨论组
        SINGLE,//类似单聊
        APP_CENTER,//应用搜索
        TITLE//标题栏
    }
}
