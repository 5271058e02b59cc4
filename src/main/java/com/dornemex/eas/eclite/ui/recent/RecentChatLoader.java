/*
 * Loads recent chat groups and turns them into PersonDetail rows for a contact-style list.
 * loadGroups creates the GroupDao and keeps it in a field that convertGroups then reads, so
 * loadGroups has to run first; until it has, every type 1 group takes the fallback path with no
 * participant lookup. Each group yields exactly one row, in input order.
 */
package com.dornemex.eas.eclite.ui.recent;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.GroupDao;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentChatLoader {

    private GroupDao groupDao;

    public List<PersonDetail> convertGroups(List<GroupInfo> groups) {
        List<PersonDetail> list = new ArrayList<PersonDetail>();
        // A null list gives an empty result.
        if(groups!=null) {
            for(int i =0;i< groups.size();i++) {
                GroupInfo info = groups.get(i);
                PersonDetail pp = new PersonDetail();
                // Type 1 groups take the id and hasOpened of their first stored participant; other
                // types use the group id itself.
                if(info.groupType ==1) {
                    List<PersonDetail> pds = null;
                    if(groupDao!=null) {
                        pds = groupDao.loadPaticipant(info.groupId);
                    }
                    if(pds!=null&&pds.size()>0) {
                        // index is always 0, so only the first participant is read.
                        int index = 0;
                        String id = "";
                        if(index< pds.size()) {
                            pp.hasOpened = pds.get(index).hasOpened;
                            id = pds.get(index).id;
                        }
                        pp.id = id;
                        // A blank participant id falls back to the group id, so id is never left
                        // blank when the group id is set.
                        if(StringUtil.isBlank(id)) {
                            pp.id = info.groupId;
                        }
                        pp.isFake = false;
                    } else {
                        // With no participants, or no DAO yet, the row is marked fake with
                        // hasOpened 3, the same as non-type-1 groups.
                        pp.id = info.groupId;
                        pp.isFake = true;
                        pp.hasOpened = 3;
                    }
                } else {
                    pp.id = info.groupId;
                    pp.isFake = true;
                    pp.hasOpened = 3;
                }
                pp.isNotShowJob = true;
                pp.photoUrl = info.headerUrl;
                pp.status = info.status;
                pp.name = info.groupName;
                // Every row gets the same fixed sort label, which groups them under one section.
                pp.sortLetter = "最近聊天";

                list.add(pp);
            }
        }
        return list;
    }

    public List<GroupInfo> loadGroups(String query) {
        // Replaces any earlier DAO; convertGroups uses whichever was created last.
        groupDao = new GroupDao(EContactApplication.getContext(), 6, null);
        List<GroupInfo> groups = groupDao.queryRecentGroups(100);
        return groups;
    }
}
