/*
 * Presents a group's members in a contact-picking list and carries out the member actions chosen
 * there: removing, adding, picking managers or returning a selection. readIntent fixes the mode
 * from intent extras. start then either loads the group through GroupLoadCallback or builds a
 * one-person group from a user id, and buildMemberList turns the participants into the sorted
 * allPersons list. Taps flow through selectContact into selectedPersons, which drives the subtitle
 * count, and clearAll or confirmSelection act on that selection. The package-visible group and
 * flags are shared with the callbacks that finish each network request.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.PinyinUtils;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.AddGroupUsersRequest;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.DeleteGroupUserRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.NullResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GroupMemberPresenter implements ReplyContactContract.ContactPresenter {

    /**
     * Mode flags set only by readIntent. updateView tests them in the order fromChatSetting,
     * showParticipants, deleteMemberMode, hideManagers, so when several are set the first one
     * decides the title.
     */
    private boolean fromChatSetting = false;
    private boolean deleteMemberMode = false;
    private boolean hideManagers = false;
    //已有管理员人数；
    private int managerCount = 0;

    private String groupId;
    private String userId;
    private int loadRequestId = -1;

    /**
     * Cleared by updateView in chat-setting mode; selectContact then empties the selection before
     * each add, so at most one person stays selected.
     */
    private boolean allowMultiSelect = true;
    /**
     * selectContact inserts at index 0, so this list runs newest first until clearAll reverses it.
     */
    private List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
    private List<PersonDetail> searchResults = new ArrayList<PersonDetail>();
    /**
     * The displayed members, rebuilt by buildMemberList and extended by appendMembers;
     * filterByKeyword and selectAll read from it.
     */
    private List<PersonDetail> allPersons = new ArrayList<PersonDetail>();
    /**
     * Ids of members labelled as managers, used to move them to the head of allPersons after
     * sorting; entries are only ever added.
     */
    private List<String> managerIds = new ArrayList<String>();
    /**
     * Number shown in the subtitle by refreshCheckState: all members in multi mode, otherwise the
     * selection size.
     */
    private int count  = 0;

    /**
     * Package-visible so GroupLoadCallback and DeleteMembersCallback can read and set them; group
     * stays null until a load or start supplies one.
     */
    boolean showParticipants = false;
    GroupInfo group;
    boolean isQuitGroup = false;
    boolean isMemberDeleted = false;

    /**
     * handleActivityResult compares the returned request code with these: 11 adds to the current
     * group, 12 creates a group from current and new members.
     */
    private int addPersonRequestCode = 11;
    private int addMemberRequestCode = 12;

    final ReplyContactContract.ContactView view;

    /**
     * The mode flags are read from the intent before setPresenter hands this presenter to the
     * view.
     */
    public GroupMemberPresenter(ReplyContactContract.ContactView view, Intent intent){
        this.view = view;
        readIntent(intent);
        this.view.setPresenter(this);
    }


    /**
     * Sets the title and counters for the current mode, then always shows the progress indicator;
     * both final cases show the contact count.
     */
    final void updateView() {
        if (this.fromChatSetting) {
            allowMultiSelect = false;
            view.setContactCount(View.GONE);
            view.setTopTitle(view.getContext().getString(R.string.selelct_person_title));
            view.setSubtitle(view.getContext().getString(R.string.sure));

        } else if (this.showParticipants) {
            view.setContactCount(View.GONE);
            // buildMemberList adds the current user when absent from the participants, so the
            // shown count adds one: 4 participants without the user give a title ending in (5).
            if (containsMe(group.paticipant)) {
                view.setTopTitle(view.getContext().getString(R.string.group_member) + "(" + group.paticipant.size() + ")");
            } else {
                view.setTopTitle(view.getContext().getString(R.string.group_member) + "(" + (group.paticipant.size() +1) + ")");
            }
            view.setMaxCount(View.GONE);

        } else if (this.deleteMemberMode) {
            view.setTopTitle(view.getContext().getString(R.string.remove_member));
            view.setSubtitle(view.getContext().getString(R.string.file_share_dialog_item_delete));

        } else if (this.hideManagers) {
            view.setContactCount(View.GONE);
            view.setTopTitle(view.getContext().getString(R.string.selelct_person_title));

        } else if (group.isGroupManagerIsMe()) {
            view.setContactCount(View.VISIBLE);

        } else {
            view.setContactCount(View.VISIBLE);
        }
        view.showProgress();
    }


    /**
     * Rebuilds allPersons from group.paticipant. It filters by mode, gives each person an index
     * letter, adds the current user in participant mode, sorts, and then pulls managers to the
     * front. group must be non-null.
     */
    final void buildMemberList() {
        if(allPersons != null && allPersons.size() > 0){
            allPersons.clear();
        }
        for (PersonDetail person : group.paticipant) {
            // && binds tighter than ||, so a person is skipped when delete mode hides the current
            // user or when manager-hiding mode hides a manager.
            if (this.deleteMemberMode && person.id.equals(CurrentUser.get().id)
                    || this.hideManagers && group.isManager(person.id)) {
                continue;
            }

            // The index letter is the upper-cased first letter of the pinyin, or of pinyin
            // computed from the name; anything outside A-Z, or no name at all, becomes "#". For
            // example pinyin "zhang" gives "Z" and "1abc" gives "#". Pinyin computed here is not
            // stored on the person.
            if (person.pinyin != null && person.pinyin.length() > 0) {
                String pinyin = person.pinyin.substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    person.sortLetter = pinyin;
                } else {
                    person.sortLetter = "#";
                }
            } else if (!StringUtil.isNullOrBlank(person.name)) {
                String pinyin = PinyinUtils.getPinyin(person.name).substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    person.sortLetter = pinyin;
                } else {
                    person.sortLetter = "#";
                }
            } else {
                person.sortLetter = "#";
            }

            // In participant mode managers get the manager label as their letter instead, which
            // also keeps them out of the comparator's "#" group.
            if (this.showParticipants && group.isManager(person.id)) {
                person.sortLetter = AppUtils.getAppString(R.string.manager);
                this.managerIds.add(person.id);
            }
            this.allPersons.add(person);
        }

        if (this.showParticipants && !this.containsMe(group.paticipant)) {
            this.addMeToList();
        }

        // PersonPinyinComparator puts "#" entries last and orders the rest by lowercase pinyin;
        // every entry must have a sortLetter by now.
        Collections.sort(this.allPersons, new PersonPinyinComparator(this));
        // 管理员排到列表最前面
        if (this.showParticipants && this.managerIds.size() > 0) {
            // Moving the entry at i to index 0 shifts the earlier entries right, so index i+1
            // still holds the next unchecked entry. Managers end up first, in reverse of their
            // sorted order: [A, M1, B, M2] becomes [M1, A, B, M2] and then [M2, M1, A, B].
            for (int i = 0; i < this.allPersons.size(); ++i) {
                if (this.managerIds.contains(this.allPersons.get(i).id)) {
                    PersonDetail manager = this.allPersons.get(i);
                    this.allPersons.remove(i);
                    this.allPersons.add(0, manager);
                }
            }
        }
    }


    /**
     * Adds the current user with the same lettering rules as buildMemberList, taking the manager
     * label when the group reports the user as its manager.
     */
    private void addMeToList() {
        if (this.getMe() != null) {
            PersonDetail me = this.getMe();
            if (me.pinyin != null && me.pinyin.length() > 0) {
                String pinyin = me.pinyin.substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    me.sortLetter = pinyin;
                } else {
                    me.sortLetter = "#";
                }
            } else if (!StringUtil.isNullOrBlank(me.name)) {
                String pinyin = PinyinUtils.getPinyin(me.name).substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    me.sortLetter = pinyin;
                } else {
                    me.sortLetter = "#";
                }
            } else {
                me.sortLetter = "#";
            }

            if (group.isGroupManagerIsMe()) {
                me.sortLetter = AppUtils.getAppString(R.string.manager);
                this.managerIds.add(me.id);
            }

            this.allPersons.add(me);
        }
    }

    /**
     * Sends a group-creation request that carries every given id on both the request and the
     * expected response.
     */
    private void addPersonsByIds(String[] ids, List<String> personIdOutContact) {
        CreateGroupRequest request = new CreateGroupRequest();
        GroupInfoResponse response = new GroupInfoResponse();
        for (int i = 0; i < ids.length; i++) {
            request.addUserId(ids[i]);
            response.addUserId(ids[i]);
        }
        RequestHelper.sendWithErrorDialog((Activity) view.getContext(), request, response, new GroupMemberCreateCallback(this));
    }

    /**
     * Asks the server to add the ids to the existing group; AddPersonCallback receives both the
     * ids and the person details picked on the other screen. Without a loaded group nothing is
     * sent.
     */
    private void addGroupMembers(String[] ids, List<String> personIdOutContact, List<PersonDetail> persons) {
        if (this.group != null) {
            AddGroupUsersRequest request = new AddGroupUsersRequest();
            request.setGroupId(this.group.groupId);
            for (int i = 0; i < ids.length; i++) {
                request.addUserId(ids[i]);
            }
            RequestHelper.sendWithErrorDialog((Activity) view.getContext(), request, new NullResponse(), new AddPersonCallback(this, persons, ids));

        }
    }

    /**
     * Returns true as soon as a participant's id equals the current user's id. A null list gives
     * false, and the inner loop passes over null entries and entries with null ids.
     */
    private boolean containsMe(List<PersonDetail> paticipant) {
        if (paticipant != null) {
            Iterator<PersonDetail> it = paticipant.iterator();
            while (true) {
                PersonDetail person;
                do {
                    if (!it.hasNext()) {
                        return false;
                    }

                    person = it.next();
                } while (person == null || person.id == null);

                if (person.id.equals(CurrentUser.get().id)) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Appends persons to the already-built list, so unlike buildMemberList it neither clears
     * allPersons nor filters anyone out. A null or empty list changes nothing and does not refresh
     * the view.
     */
    final void appendMembers(List<PersonDetail> persons) {
        if (persons != null && persons.size() > 0) {
            for (PersonDetail person : persons) {
                if (person.pinyin != null && person.pinyin.length() > 0) {
                    String pinyin = person.pinyin.substring(0, 1).toUpperCase();
                    if (pinyin.matches("[A-Z]")) {
                        person.sortLetter = pinyin;
                    } else {
                        person.sortLetter = "#";
                    }
                } else if (!StringUtil.isNullOrBlank(person.name)) {
                    // Unlike buildMemberList, the computed pinyin is stored on the person before
                    // its first letter is taken.
                    person.pinyin = PinyinUtils.getPinyin(person.name);
                    String pinyin = person.pinyin.substring(0, 1).toUpperCase();
                    if (pinyin.matches("[A-Z]")) {
                        person.sortLetter = pinyin;
                    } else {
                        person.sortLetter = "#";
                    }
                } else {
                    person.sortLetter = "#";
                }

                if (this.showParticipants && group.isManager(person.id)) {
                    person.sortLetter = AppUtils.getAppString(R.string.manager);
                    this.managerIds.add(person.id);
                }

                this.allPersons.add(person);
                // The title is rewritten after each person, so it ends at the new list size; for
                // example 5 members plus 2 appended end with (7).
                view.setTopTitle(view.getContext().getString(R.string.group_member) + "(" + allPersons.size() + ")");
            }

            // This pass sorts with PinyinComparator rather than PersonPinyinComparator, then
            // applies the same manager-to-front shuffle.
            Collections.sort(this.allPersons, new PinyinComparator(this));
            if (this.showParticipants && this.managerIds.size() > 0) {
                for (int i = 0; i < this.allPersons.size(); ++i) {
                    if (this.managerIds.contains(this.allPersons.get(i).id)) {
                        PersonDetail manager = this.allPersons.get(i);
                        this.allPersons.remove(i);
                        this.allPersons.add(0, manager);
                    }
                }
            }
            view.refreshList();
        }
    }

    /**
     * The list only decides whether the load runs; it is not passed to NoopCallback.
     */
    final void loadPersons(List<PersonDetail> persons) {
        if (persons != null && persons.size() > 0) {
            AsyncExecutor.executeDefault(null, new NoopCallback(this));
        }

    }

    /**
     * Prefers the cached person record for the current user; without one it builds a record from
     * CurrentUser fields, so the result is never null.
     */
    private PersonDetail getMe() {
        CurrentUser currentUser = CurrentUser.get();
        PersonDetail personDetail = PersonCacheItem.getPersonDetail(currentUser.id);
        if (personDetail == null) {
            personDetail = new PersonDetail();
            personDetail.id = currentUser.id;
            personDetail.name = currentUser.name;
            personDetail.photoId = currentUser.photoId;
            personDetail.photoUrl = currentUser.photoUrl;
            personDetail.hasOpened = 1;
            personDetail.status = 3;
            personDetail.logoBitmap = currentUser.logoBitmap;
        }
        return personDetail;
    }

    /**
     * Removes the first participant whose id equals userId, which must be non-null. The resulting
     * list is written to the participant cache even when nothing matched.
     */
    final void removeParticipant(String userId) {
        if(group != null){
            for (PersonDetail p : this.group.paticipant) {
                if (userId.equals(p.id)) {
                    group.paticipant.remove(p);
                    // Leaving the for-each loop right after the removal stops iteration over a
                    // list that has just changed, which can throw ConcurrentModificationException
                    // for lists such as ArrayList.
                    break;
                }
            }
            ParticipantCacheItem.updateGroupParticipant(this.group.groupId, this.group.paticipant);
        }


    }

    /**
     * Deletes the group's participant rows through two GroupDao instances built with different
     * second arguments; a null groupId skips both.
     */
    final void clearGroupCache(String groupId) {
        if(groupId != null) {
            GroupDao mGroupDao = new GroupDao(view.getContext(), 0, null);
            mGroupDao.deleteParticipants(groupId);
            mGroupDao = new GroupDao(view.getContext(), 4, null);
            mGroupDao.deleteParticipants(groupId);
        }
    }

    private void readIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
        // This runs before the flags below are read, so it sees their false defaults and, with
        // both lists still empty, sets the start label with (0) and turns search off.
        refreshCheckState();
        fromChatSetting = intent.getBooleanExtra("intent_from_chatsetting", false);
        showParticipants = intent.getBooleanExtra("intent_from_chatsetting_showgroupparticitpan", false);
        deleteMemberMode = intent.getBooleanExtra("intent_from_chatsetting_delete_member", false);
        userId = intent.getStringExtra("intent_from_chatsetting_userid");
        hideManagers = intent.getBooleanExtra("intent_not_show_managers", false);
        managerCount = intent.getIntExtra("intent_managers_numbers", 0);
    }

    @Override
    public void refreshCheckState() {
        // In multi mode every member counts; otherwise the selection size does. For instance 2
        // selected in delete mode give the delete label followed by (2), and any count above 0
        // turns search on.
        if(view.isMultiMode()){
            count = allPersons.size();
        } else {
            count = selectedPersons== null || selectedPersons.size() == 0 ? 0 : selectedPersons.size();
        }
        if (fromChatSetting) {
            view.setSubtitle(view.getContext().getResources().getString(R.string.sure));
        } else if (deleteMemberMode) {
            view.setSubtitle(view.getContext().getResources().getString(R.string.delete) + "(" + count + ")");
        } else {
            view.setSubtitle(view.getContext().getResources().getString(R.string.start) + "(" + count + ")");
        }

        if(count > 0){
            view.setSearchActive(true);
        } else {
            view.setSearchActive(false);
        }
    }

    @Override
    public void clearSelected() {
        selectedPersons.clear();
    }

    @Override
    public void resetSearchState() {
        searchResults.clear();
    }

    @Override
    public void selectAll() {
        // Adds each member whose hasOpened is not -1 to the selection, without clearing it first.
        for(PersonDetail person:allPersons){
            if(person.hasOpened != -1){
                selectedPersons.add(person);
            }
        }
    }

    @Override
    public void confirmSelection() {
        // Removes the selected people from the group without the quit handling in
        // DeleteMembersCallback.
        this.deleteMembers(selectedPersons,false);
    }

    @Override
    public void clearAll() {
        // Acts only when something is selected. Delete mode asks for confirmation and names the
        // first person; with several, 3 selected give the first name, the and-so-on text, 3 and
        // the members text.
        if (selectedPersons.size() > 0) {
            if (this.deleteMemberMode) {
                if (selectedPersons.size() == 1) {
                    view.showConfirmDialog(view.getContext().getString(R.string.info_tip),
                            view.getContext().getString(R.string.delete_group_members) + selectedPersons.get(0).name);
                } else {
                    view.showConfirmDialog(view.getContext().getString(R.string.info_tip),
                            view.getContext().getString(R.string.delete_group_members) + selectedPersons.get(0).name + view.getContext().getString(R.string.and_so_on)
                                    + selectedPersons.size() + view.getContext().getString(R.string.members));
                }
            } else if (hideManagers) {
                // Manager picking returns the selection itself as a Serializable extra;
                // selectedPersons is an ArrayList, so the cast holds.
                Intent intentTemp = new Intent();
                intentTemp.putExtra("intent_add_manager_result", (Serializable) selectedPersons);
                view.returnResult(intentTemp);
            } else {
                // selectContact stores newest first, so reversing returns the people in tap order.
                // The list travels through TempDataHolder rather than the intent, and at_all
                // reports whether multi mode was on.
                Collections.reverse(selectedPersons);
                Intent result = new Intent();
                TempDataHolder.getInstance().setData(selectedPersons);
                result.putExtra("at_all", view.isMultiMode());
                view.returnResult(result);
            }
        }
    }

    @Override
    public List<PersonDetail> searchResults() {
        return  searchResults;
    }

    @Override
    public List<PersonDetail> allContacts() {
        return allPersons;
    }

    @Override
    public List<PersonDetail> selectedContacts() {
        return  selectedPersons;
    }

    public void loadMembers(){
        view.setEmptyText(view.getContext().getString(R.string.getting_member_list));
        loadRequestId = AsyncExecutor.executeDefault(groupId,new GroupLoadCallback(this));
    }

    @Override
    public PersonDetail getContactAt(int position, int offset) {
        PersonDetail person = null;
        // position minus offset indexes the search results while any exist, otherwise the full
        // list; position 3 with offset 1 reads index 2. Callers must keep the index in range.
        if(searchResults.size() > 0){
            person = searchResults.get(position - offset);
        } else {
            person = allPersons.get(position - offset);
        }
        return  person;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays empty when the result carries no personId extra, so the repeat tip below is only
        // shown when ids came back. data must be non-null.
        String[] personId = new String[0];

        HashSet<String> addPersonIds = new HashSet<String>();

        if (data.hasExtra("personId")) {
            personId = data.getStringArrayExtra("personId");
            for (int i = 0; i < personId.length; i++) {
                // The current user and anyone already in the group are dropped, and the HashSet
                // merges repeated ids.
                if (CurrentUser.get().isCurrentMe(personId[i])) {
                    continue;
                }
                boolean isInGroup = false;
                if (this.group != null && this.group.paticipant != null) {
                    Iterator<PersonDetail> it = this.group.paticipant.iterator();
                    while (it.hasNext()) {
                        PersonDetail pd = it.next();
                        if (personId[i].equals(pd.id)) {
                            isInGroup = true;
                            break;
                        }
                    }
                }
                if (!isInGroup)
                    addPersonIds.add(personId[i]);
            }
        }

        final List<String> personIdOutContact = (ArrayList<String>) data.getSerializableExtra("personIdOutContact");
        // The person details are taken from TempDataHolder and the holder is cleared before any
        // branch runs, including the early return.
        final List<PersonDetail> persons = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        TempDataHolder.getInstance().clear();
        // Ids came back but every one was filtered out, for instance only the current user and an
        // existing member, so nothing is sent.
        if (addPersonIds.size() == 0 && personId.length > 0) {
            view.showTip(view.getContext().getString(R.string.repeat_addperson_tip), Toast.LENGTH_SHORT);
            return;
        } else if (addPersonIds.size() > 0) {
            if (requestCode == addPersonRequestCode) {
                addGroupMembers(addPersonIds.toArray(new String[addPersonIds.size()]), personIdOutContact, persons);
                //拉人进讨论组
            } else if (requestCode == addMemberRequestCode) {
                // For request code 12 the current participants join the new ids, so the created
                // group holds old and new members together.
                if (this.group != null) {
                    for (PersonDetail p : this.group.paticipant) {
                        addPersonIds.add(p.id);
                    }
                }
                addPersonsByIds(addPersonIds.toArray(new String[addPersonIds.size()]), personIdOutContact);
            }
        }

    }

    @Override
    public void filterByKeyword(CharSequence s) {
        // Adds each member whose name or pinyin contains the text, matching case exactly; results
        // accumulate until resetSearchState clears them. Every member must have a non-null name.
        for (PersonDetail person : allPersons) {
            if (person.name.indexOf(s.toString()) >= 0 || ((person.pinyin != null) && person.pinyin.indexOf(s.toString()) >= 0)) {
                searchResults.add(person);
            }
        }
    }

    @Override
    public void selectContact(PersonDetail person) {
        // Toggles the person. Removing from a full selection turns multi-select off, and an add
        // that makes the selection as large as allPersons turns it on. A null person who is not
        // yet selected only refreshes the labels.
        if(selectedPersons.contains(person)){
            if (selectedPersons.size() == allPersons.size()) {
                view.setMultiSelect(false);
            }
            selectedPersons.remove(person);
        } else if(person != null) {
            if (!allowMultiSelect) {
                selectedPersons.clear();
            }
            selectedPersons.add(0, person);
            if (selectedPersons.size() == allPersons.size()) {
                view.setMultiSelect(true);
            }
        }

        // Mirrors refreshCheckState but always counts the selection alone, and delete mode uses a
        // different label string.
        if(selectedPersons.size() > 0){
            if (fromChatSetting) {
                view.setSubtitle(view.getContext().getString(R.string.sure));
            } else if (deleteMemberMode) {
                view.setSubtitle(view.getContext().getString(R.string.file_share_dialog_item_delete) + "(" + selectedPersons.size() + ")");
            } else {
                view.setSubtitle(view.getContext().getString(R.string.start) + "(" + selectedPersons.size() + ")");
            }
            view.setSearchActive(true);
        } else{
            if (fromChatSetting) {
                view.setSubtitle(view.getContext().getString(R.string.sure));
            } else if (deleteMemberMode) {
                view.setSubtitle(view.getContext().getString(R.string.file_share_dialog_item_delete) + "(0)");
            } else {
                view.setSubtitle(view.getContext().getString(R.string.start) + "(0)");
            }
            view.setSearchActive(false);
        }

        view.refreshList();
        view.refreshTitle();
    }

    @Override
    public void deselectContact(PersonDetail person) {
        // Caps the selection at 3 minus managerCount people. The limit is checked before
        // selectContact toggles anything, so at the cap the call stops here even for a person
        // already selected. With 1 existing manager and 2 selected, 2+1 reaches 3 and the error
        // names 2 people.
        if (selectedPersons != null && (selectedPersons.size() + managerCount) >= 3) {
            view.showError( view.getContext().getString(R.string.reached_maximum_number) + (3 - managerCount) + view.getContext().getString(R.string.people));
            return;
        } else {
            selectContact(person);
        }
    }

    @Override
    public GroupInfo getGroup() {
        return  group;
    }

    @Override
    public boolean containsContact(String personId) {
        // Matches by id; a blank id or an empty selection gives false. Each selected person must
        // have a non-null id.
        if (selectedPersons != null && selectedPersons.size() > 0) {
            if (!StringUtil.isNullOrBlank(personId)) {
                Iterator<PersonDetail> it = selectedPersons.iterator();
                while (it.hasNext()) {
                    PersonDetail pd = it.next();
                    if (pd.id.equals(personId)) {
                        return true;
                    }
                }
            }
        }
        return  false;
    }

    public void deleteMembers(List<PersonDetail> selectContact, final boolean quitGroup) {
        // Nothing is sent without a loaded group and a non-empty list. The ids are collected once
        // and shared by the request and DeleteMembersCallback, which uses them to update the local
        // participant list after success.
        if (group != null && (selectContact != null && selectContact.size() > 0)) {
            final List<String> personIds = new ArrayList<String>();
            for (PersonDetail pd : selectContact) {
                personIds.add(pd.id);
            }
            DeleteGroupUserRequest request = new DeleteGroupUserRequest();
            request.setGroupId(group.groupId);
            request.userIds.addAll(personIds);
            RequestHelper.sendWithErrorDialog((Activity) view.getContext(), request, new NullResponse(), new DeleteMembersCallback(this, quitGroup, personIds));
        }

    }

    @Override
    public PersonDetail getContactByPosition(int position) {
        PersonDetail person = null;
        // Indexes the selection directly, without the offset that getContactAt uses; positions
        // past its end give null.
        if(position < selectedPersons.size()){
            person = selectedPersons.get(position);
        }
        return person;
    }

    @Override
    public void start() {
        // A group id means the group loads asynchronously. Without one the screen shows the single
        // person named by userId, and with neither the cache is cleared and the progress indicator
        // hidden.
        if (!StringUtil.isBlank(groupId)) {
            loadMembers();
        } else {
            try {
                List<PersonDetail> list = new ArrayList<PersonDetail>();
                if (StringUtil.isNullOrBlank(userId))
                {
                    clearGroupCache(groupId);
                    view.hideProgress();
                    return;
                }
                PersonDetail person = Cache.getPersonDetail(userId);
                // The one-person group gets groupType 1 and takes its name and only participant
                // from the cached person; when no person is cached those fields keep whatever
                // GroupInfo sets.
                group = new GroupInfo();
                group.groupType = 1;
                if (person != null) {
                    list.add(person);
                    group.groupName = person.name;
                }
                if (list != null && list.size() > 0)
                    group.paticipant = list;
            } catch (Exception e) {
                DebugLog.error("chatsetting", "" + e.getMessage());
            }
            // If the lookup threw before a GroupInfo was assigned, group keeps its earlier value,
            // which is null on a first start; the exception itself is only logged.
            if (group == null) {
                clearGroupCache(groupId);
                view.hideProgress();
            } else {
                buildMemberList();
                updateView();
            }
        }
    }
}
