/*
 * View holder for an index row that shows either the index text or the English index text, chosen
 * by an attribute of the CommonListItem styleable.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;

public class IndexListItem  extends ItemHolder {
    private TextView indexText;
    private TextView englishIndexText;
    private boolean useEnglishIndex = false;

    public IndexListItem(Context context, View convertView) {
        super(context);
        indexText = (TextView) convertView.findViewById(R.id.index_text);
        englishIndexText = (TextView) convertView.findViewById(R.id.english_index_text);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonListItem);
            if (typedArray != null) {
                // The attribute is read by its position in the styleable and keeps the current
                // false value when unset; recycle then returns the TypedArray for reuse.
                useEnglishIndex = typedArray.getBoolean(26, useEnglishIndex);
                typedArray.recycle();
            }
        }
        // Both branches set both views, so exactly one is visible, including when attrs is null.
        if (useEnglishIndex) {
            englishIndexText.setVisibility(View.VISIBLE);
            indexText.setVisibility(View.GONE);
        }else {
            englishIndexText.setVisibility(View.GONE);
            indexText.setVisibility(View.VISIBLE);
        }
    }
}
