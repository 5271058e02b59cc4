package com.dornemex.eas.eclite.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Groups from the group list are kept in the app's store (GroupCacheItem, members in
 * ParticipantCacheItem) and read back the way the chat screens read them: by group id, as the
 * list, and the single chat of a person.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCacheTest {

    private static PersonDetail person(String id, String name) {
        PersonDetail p = new PersonDetail();
        p.id = id;
        p.name = name;
        return p;
    }

    private static GroupInfo group(String id, String name, int type, String lastTime, PersonDetail... members) {
        GroupInfo g = new GroupInfo();
        g.groupId = id;
        g.groupName = name;
        g.groupType = type;
        g.paticipant = new ArrayList<PersonDetail>(Arrays.asList(members));
        g.lastMsg = new ChatMessage2();
        g.lastMsg.msgId = "last-" + id;
        g.lastMsg.content = "last words in " + name;
        g.lastMsg.sendTime = lastTime;
        return g;
    }

    @Test
    public void savedGroupsAreReadBackByIdListAndPerson() {
        PersonDetail bob = person("p-bob", "Bob");
        PersonDetail carol = person("p-carol", "Carol");
        PersonCacheItem.insertOrUpdate(Arrays.asList(bob, carol));
        Cache.saveGroups(Arrays.asList(group("g-bob", "Bob", 1, "2026-12-14 10:00:00", bob),
                group("g-team", "Team", 2, "2026-12-14 11:00:00", bob, carol)), true);

        // The chat screen loads its group by id.
        GroupInfo team = Cache.loadGroup("g-team");
        assertEquals("Team", team.groupName);
        assertEquals(2, team.groupType);
        assertEquals("last-g-team", team.lastMsgId);
        assertEquals(Arrays.asList("Bob", "Carol"),
                team.paticipant.stream().map(p -> p.name).sorted().collect(Collectors.toList()));

        // The list is newest first; a person's single chat is found from the person.
        List<GroupInfo> all = Cache.loadAllGroups();
        assertEquals("g-team", all.get(0).groupId);
        assertEquals("g-bob", all.get(1).groupId);
        assertEquals("g-bob", Cache.getSingleGroupId("p-bob"));
        assertNull(Cache.getSingleGroupId("p-carol"));

        // Saving the group again updates its row, it is not added twice.
        GroupInfo renamed = group("g-team", "Team B", 2, "2026-12-14 12:00:00", bob);
        Cache.saveGroup(renamed, true);
        assertEquals("Team B", Cache.loadGroup("g-team").groupName);
        assertEquals(1, Cache.loadGroup("g-team").paticipant.size());
        assertEquals(2, Cache.loadAllGroups().size());
    }
}
