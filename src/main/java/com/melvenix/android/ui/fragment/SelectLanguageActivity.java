/*
 * Lists the languages from a string array resource, marks the current one with a check icon and
 * sends a reset-language request for the session user. initData parses the entries before the list
 * is built, and the adapter reads languages and currentLanguage directly. Because of that, a
 * change to currentLanguage shows up on the next redraw. The selected code is sent by saveLanguage
 * through RequestHelper, with LanguageSwitchCallback receiving the response.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.api.ResetLanguageRequest;
import com.dornemex.emp.api.ResetLanguageResponse;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends SwipeBackActivity {

    String currentLanguage;
    private ListView languageListView;

    LanguageAdapter languageAdapter;

    /**
     * code is compared with currentLanguage and sent in the request; name is the text shown in the
     * row.
     */
    class LanguageItem {
        String code, name;
    }

    List<LanguageItem> languages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        // initData must run first because the adapter's getCount reads languages as soon as it is
        // attached.
        initData();
        initLanguageList();
    }

    private void initLanguageList() {
        // Must be non-null, because getView calls equals on it for every row.
        currentLanguage = AppUtils.getLanguage(this);

        languageListView = (ListView) findViewById(R.id.languageListView);
        languageAdapter = new LanguageAdapter();
        languageListView.setAdapter(languageAdapter);

        languageListView.setOnItemClickListener(new SelectLanguageItemClickListener(this));
    }

    /**
     * Sends whatever code currentLanguage holds at call time, together with the session user name.
     */
    final void saveLanguage() {
        ResetLanguageRequest request = new ResetLanguageRequest();
        request.setUserName(ShellSession.getInstance().getUserName());
        request.setLanguageKey(currentLanguage);

        RequestHelper.sendWithErrorDialog(this, request, new ResetLanguageResponse(),
                new LanguageSwitchCallback(this));
    }

    private void initData() {
        String item[] = getResources().getStringArray(R.array.language_list);

        languages = new ArrayList<SelectLanguageActivity.LanguageItem>();
        for (int i = 0; i < item.length; i++) {
            LanguageItem lang = new LanguageItem();
            // Each entry holds a code and a name separated by a comma, e.g. "en,English" gives
            // code "en" and name "English"; any fields after the second are ignored, and an entry
            // without a comma throws.
            String itemInfo[] = item[i].split(",");
            lang.code = itemInfo[0];
            lang.name = itemInfo[1];
            languages.add(lang);
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.language_select);
        mTitleBar.setRightBtnText(R.string.btn_cconfirm);
        mTitleBar.setRightBtnEnable(false);
        mTitleBar.setTopRightClickListener(new SelectLanguageClickListener(this));
    }

    class LanguageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position is its id; the list never changes after initData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new view is inflated only when no recycled view is offered; its child views are
            // cached in a tag so reused rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectLanguageActivity.this).inflate(
                        R.layout.item_language_select, null);
                viewHolder = new ViewHolder();
                viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
                viewHolder.languageText = (TextView) convertView.findViewById(R.id.tv_language);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.languageText.setText(languages.get(position).name);
            if (currentLanguage.equals(languages.get(position).code)) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so the text stays aligned whether or not a row
                // is checked.
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView checkIcon;
            TextView languageText;
        }
    }
}
