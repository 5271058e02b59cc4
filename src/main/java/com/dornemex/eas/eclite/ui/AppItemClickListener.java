package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.BottomListDialog;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.TitleTheme;

import java.util.List;

/**
 * A page of the custom light app picked from showThemeList: the message is shared to that page.
 * The last entry is "cancel".
 */
class AppItemClickListener implements BottomListDialog.OnIndexSelectedListener {
    final PublicAccountHistoryAdapter owner;
    final List<TitleTheme> values;
    final ChatMessage2 message;

    AppItemClickListener(PublicAccountHistoryAdapter owner, List<TitleTheme> values, ChatMessage2 message) {
        this.owner = owner;
        this.values = values;
        this.message = message;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index >= 0 && index < values.size()) {
            TitleTheme theme = values.get(index);
            owner.shareToApp(theme.getUrl(), message.content, theme.getName(),
                    ShellPreferences2.getInstance().getCustomButtonAppId(), message, owner.group);
        }
    }
}
