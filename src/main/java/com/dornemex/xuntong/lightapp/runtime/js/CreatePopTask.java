/*
 * Builds the title bar's pop-up menu from a page's JSON. Custom entries from "items" come first,
 * followed by up to three built-in entries named in "menuList", and the whole list is cut to
 * seven. The pop-up button then shows either the page's title text or a more icon.
 * PopButtonClickListener and PopMenuItemListener, both holding this task, receive taps with access
 * to its request, response and callback id. Nothing happens unless the pop-up button is a
 * TextView.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CreatePopTask implements Runnable {
    final JsImpl jsImpl;
    final JSONObject json;
    final String popTitle;
    final String popTitleCallBackId;
    final JsRequest req;
    final JsResponse resp;

    CreatePopTask(JsImpl jsImpl, JSONObject json, String popTitle, String popTitleCallBackId, JsRequest request, JsResponse response) {
        this.jsImpl = jsImpl;
        this.json = json;
        this.popTitle = popTitle;
        this.popTitleCallBackId = popTitleCallBackId;
        this.req = request;
        this.resp = response;
    }

    @Override
    public void run() {
        if (this.jsImpl.titleBar.getPopUpBtn() instanceof TextView) {
            TimelineMenuItem item;
            List<TimelineMenuItem> items = new ArrayList<>();
            if (this.json.optJSONArray("items") != null) {
                for (int i = 0; i < this.json.optJSONArray("items").length(); i++) {
                    // Entries that are not JSON objects are skipped. Each entry's callBackId is
                    // stored as its item's tag.
                    JSONObject object = this.json.optJSONArray("items").optJSONObject(i);
                    if (object != null) {
                        String image = object.optString("image");
                        String callBackId = object.optString("callBackId");
                        String text = "";
                        if (!StringUtil.isBlank(object.optString("text"))) {
                            text = object.optString("text");
                        }
                        item = new TimelineMenuItem();
                        item.tag = callBackId;
                        // Titles longer than six characters are cut to six plus an ellipsis; for
                        // example, "Download file" becomes "Downlo...".
                        if (text.length() > 6) {
                            text = text.substring(0, 6) + "...";
                        }
                        item.mTitle = text;
                        if (!StringUtil.isBlank(image)) {
                            // the image is sent as a Base64 string
                            item.mDrawable = new BitmapDrawable(AppUtils.BitmapUtils.decodeBytes(Base64Codec.decode(image)));
                        }
                        item.type = 0;
                        items.add(item);
                    }
                }
            }
            JSONArray menuList = this.json.optJSONArray("menuList");
            Map<String, String> map = new HashMap<>();
            map.put("refresh", this.jsImpl.context.getResources().getString(R.string.webview_refresh));
            map.put("share", this.jsImpl.context.getResources().getString(R.string.webview_share));
            map.put("openWithBrowser", this.jsImpl.context.getResources().getString(R.string.webview_open_browser));
            // Only the first three menuList names are looked at, and only refresh, share and
            // openWithBrowser match. Each key is removed once used, so a repeated name such as
            // ["share","share"] adds just one share entry.
            if (menuList != null && menuList.length() > 0) {
                for (int j = 0; j < menuList.length() && j < 3; j++) {
                    String title = map.get(menuList.optString(j));
                    if (!StringUtil.isNullOrBlank(title)) {
                        map.remove(menuList.optString(j));
                        item = new TimelineMenuItem();
                        item.mTitle = title;
                        item.type = 1;
                        items.add(item);
                    }
                }
            }
            // Custom and built-in entries together are cut to the first seven, so with six custom
            // items only one built-in entry survives.
            if (!items.isEmpty() && items.size() > 7) {
                items = items.subList(0, 7);
            }
            // A title made only of Chinese characters replaces the icon with text, cut to four
            // characters plus an ellipsis. Otherwise the white icon is used when the title
            // background color is not -1, and the plain icon when it is.
            if (StringUtil.isChineseOnly(this.popTitle)) {
                String text2 = this.popTitle;
                if (text2.length() > 4) {
                    text2 = text2.substring(0, 4) + "...";
                }
                ((TextView) this.jsImpl.titleBar.getPopUpBtn()).setCompoundDrawables(null, null, null, null);
                ((TextView) this.jsImpl.titleBar.getPopUpBtn()).setBackgroundResource(0);
                ((TextView) this.jsImpl.titleBar.getPopUpBtn()).setText(text2);
                this.jsImpl.titleBar.setPopUpBtnStatus(0);
            } else if (this.jsImpl.getTitleBgColor() != -1) {
                this.jsImpl.titleBar.setPopUpBtnIcon(R.drawable.selector_nav_white_btn_more);
            } else {
                this.jsImpl.titleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
            }
            this.jsImpl.titleBar.setPopUpBtnStatus(0);
            this.jsImpl.titleBar.setRightBtnStatus(4);
            this.jsImpl.titleBar.setTopPopClickListener(new PopButtonClickListener(this));
            // An empty list clears any earlier entries from the pop-up window rather than leaving
            // them in place.
            if (items.isEmpty()) {
                this.jsImpl.titleBar.getPopUpWindow().clearItems();
            } else {
                this.jsImpl.titleBar.getPopUpWindow().setItemsFromList(this.jsImpl.activity, items, new PopMenuItemListener(this));
            }
        }
    }
}
