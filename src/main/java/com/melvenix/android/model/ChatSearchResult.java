package com.melvenix.android.model;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;

import java.util.List;

/**
 * One row of a search result. searchType 0 is a person, 1 a group found by its members, 2 a
 * group or public account found by name, and so on; the server also sends matched messages with
 * their highlighted fragments.
 */
public class ChatSearchResult {
    public int searchType;
    public GroupInfo group;
    public ChatMessage2 message;
    public PersonDetail person;
    /**
     * Members that made a group match.
     */
    public List<String> personIds;
    public List<String> highlight;
    public ContactSummary t9SearchResult;
    /**
     * Set on the last row shown when more results exist than the limit allows.
     */
    public boolean ifNextUpToLimit = false;

    /**
     * HTML of the server's highlighted fragments, joined by "...". The matched words, which the
     * server wraps in &lt;em&gt;, are shown in color.
     */
    public static String getHighLightToShowForHtml(List<String> highlight, int color) {
        if (highlight == null || highlight.isEmpty()) {
            return "";
        }
        String font = String.format("<font color=\"#%06X\">", color & 0xFFFFFF);
        StringBuilder sb = new StringBuilder();
        for (String fragment : highlight) {
            if (fragment == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("...");
            }
            sb.append(fragment.replace("<em>", font).replace("</em>", "</font>"));
        }
        return sb.toString();
    }
}
