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
}
