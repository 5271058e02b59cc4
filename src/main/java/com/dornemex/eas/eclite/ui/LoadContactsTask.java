/*
 * Fills the activity's contact lists in run, and success refreshes the view. In forwardMultiMode
 * it loads recent chat groups and converts them into candidateList. Otherwise it loads recent and
 * favorite persons from Cache, filtered by pType, and checks the recent ids with a
 * GroupPersonAuthorityRequest to build candidateList. It then puts favorites and candidates into
 * activity.groupedPersons buckets by sortMode. The "*" and "a" buckets must exist, since they are
 * read with get and no check.
 */
package com.dornemex.eas.eclite.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.PinyinUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.conversation.GroupPersonAuthorityRequest;
import com.dornemex.eas.eclite.message.conversation.PersonIdsResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.recent.RecentChatLoader;

import java.util.List;
import java.util.Scanner;

class LoadContactsTask extends AsyncExecutor.Callback<Object> {

    final PersonContactsSelectActivity activity;

    LoadContactsTask(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void fail(Object result, AbsException exception) {
    }

    /**
     * Everything run writes to the activity's fields is what success later reads for display.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void run(Object result) throws AbsException {
        // 最近会话
        if (activity.forwardMultiMode) {
            // Groups come back ordered by sortMode. candidateList is replaced only when at least
            // one group was loaded, otherwise it keeps its earlier content.
            RecentChatLoader ecChatLoader = new RecentChatLoader();
            activity.groupList = ecChatLoader.loadGroups(activity.sortMode);
            if (activity.groupList != null && activity.groupList.size() != 0) {
                activity.candidateList = ecChatLoader.convertGroups(activity.groupList);
            }
        } else {
            // pType "2" keeps persons whose partnerType is not 1, and pType "3" those whose
            // partnerType is not 0. These paths append to the existing recentList and
            // favoriteList, which must be non-null. Any other pType, including null, replaces both
            // lists with the unfiltered cache results.
            if (activity.pType != null && activity.pType.equals("2")) {
                List<PersonDetail> recentList = Cache.loadRecentPersons();
                if (recentList != null && recentList.size() > 0) {
                    for (PersonDetail detail : recentList) {
                        if (detail.partnerType != 1) {
                            activity.recentList.add(detail);
                        }
                    }
                }
                List<PersonDetail> mfavoriteList = Cache.loadFavoritePersons();
                if (mfavoriteList != null && mfavoriteList.size() > 0) {
                    for (PersonDetail detail : mfavoriteList) {
                        if (detail.partnerType != 1) {
                            activity.favoriteList.add(detail);
                        }
                    }
                }
            } else if (activity.pType != null && activity.pType.equals("3")) {
                List<PersonDetail> recentList = Cache.loadRecentPersons();
                if (recentList != null && recentList.size() > 0) {
                    for (PersonDetail detail : recentList) {
                        if (detail.partnerType != 0) {
                            activity.recentList.add(detail);
                        }
                    }
                }
                List<PersonDetail> mfavoriteList = Cache.loadFavoritePersons();
                if (mfavoriteList != null && mfavoriteList.size() > 0) {
                    for (PersonDetail detail : mfavoriteList) {
                        if (detail.partnerType != 0) {
                            activity.favoriteList.add(detail);
                        }
                    }
                }
            } else {
                // These results may be assigned as null; every later use checks for null first.
                activity.recentList = Cache.loadRecentPersons();
                activity.favoriteList = Cache.loadFavoritePersons();
            }
            // Only a non-empty recent list is checked with the server; otherwise candidateList is
            // used as it stands for the favorite and sort steps in the else branch.
            if (activity.recentList != null && activity.recentList.size() != 0) {
                GroupPersonAuthorityRequest request = new GroupPersonAuthorityRequest();
                request.addUserIds(activity.recentList);
                PersonIdsResponse userIdsResponse = new PersonIdsResponse();
                try {
                    // Runs on the background thread. Any exception ends processing with a
                    // network error message; buckets filled before it stay filled.
                    HttpRemoter.send(request, userIdsResponse);
                    if (userIdsResponse.isSuccess()) {
                        List<String> personIds = userIdsResponse.getPersonIds();
                        // With equal counts candidateList becomes the same object as recentList,
                        // so later changes show in both. Otherwise recent persons whose id is in
                        // the reply are appended in recentList order; for example, 5 recent
                        // persons with 3 returned ids append 3 persons.
                        if (personIds.size() == activity.recentList.size()) {
                            activity.candidateList = activity.recentList;
                        } else {
                            for (PersonDetail detail : activity.recentList) {
                                if (personIds.contains(detail.id)) {
                                    activity.candidateList.add(detail);
                                }
                            }
                        }
                        if (activity.favoriteList != null && activity.favoriteList.size() > 0) {
                            // Favorites are added only after a successful reply and always go to
                            // the "*" bucket.
                            activity.groupedPersons.get("*").addAll(activity.favoriteList);
                        }
                        // The bucket key is the first letter of the upper-cased pinyin of the first
                        // character, when it starts with a letter A–Z; anything else goes to "b". The
                        // name must be non-empty, and a key with no existing bucket drops the
                        // person.
                        if ("A".equals(activity.sortMode)) {
                            for (PersonDetail person : activity.candidateList) {
                                // Example: a first character whose pinyin is "zhang" upper-cases
                                // to "ZHANG", giving stort "Z"; a result not starting with A–Z
                                // gives "b".
                                String s = PinyinUtils.getPinyin(person.name.substring(0, 1)).toUpperCase();
                                // Scanner keeps only the first line of the pinyin text. An empty
                                // pinyin string makes nextLine throw, and the catch below turns
                                // that into the error toast.
                                Scanner scanner = new Scanner(s);
                                String spell = scanner.nextLine().trim();
                                if (spell.matches("[A-Z].*")) {
                                    // stort is written on the person even when no bucket exists
                                    // for it.
                                    person.stort = spell.substring(0, 1);
                                } else {
                                    person.stort = "b";
                                }
                                if (activity.groupedPersons.containsKey(person.stort)) {
                                    activity.groupedPersons.get(person.stort).add(person);
                                }
                                scanner.close();
                            }
                        } else if ("B".equals(activity.sortMode)) {
                            if (activity.candidateList != null && activity.candidateList.size() > 0) {
                                activity.groupedPersons.get("a").addAll(activity.candidateList);
                            } else {
                                PersonDetail fakeDetail = new PersonDetail();
                                fakeDetail.name = activity.getResources().getString(R.string.has_no_contacts);
                                fakeDetail.identity_postion = "5";
                                fakeDetail.stort = "a";
                                activity.groupedPersons.get("a").add(fakeDetail);
                            }
                        }
                    } else {
                        // An unsuccessful reply leaves candidateList and all buckets, favorites
                        // included, untouched.
                        ToastUtils.showToastRes(activity, R.string.wangluochuxianyichang);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(activity, R.string.wangluochuxianyichang);
                }
            } else {
                // Without recent persons the same favorite and sort steps run outside any try
                // block, on whatever candidateList already holds.
                if (activity.favoriteList != null && activity.favoriteList.size() > 0) {
                    activity.groupedPersons.get("*").addAll(activity.favoriteList);
                }
                if ("A".equals(activity.sortMode)) {
                    // Same bucketing as in the success branch; mode A needs a non-null
                    // candidateList here.
                    for (PersonDetail person : activity.candidateList) {
                        String s = PinyinUtils.getPinyin(person.name.substring(0, 1)).toUpperCase();
                        Scanner scanner = new Scanner(s);
                        String spell = scanner.nextLine().trim();
                        if (spell.matches("[A-Z].*")) {
                            person.stort = spell.substring(0, 1);
                        } else {
                            person.stort = "b";
                        }
                        if (activity.groupedPersons.containsKey(person.stort)) {
                            activity.groupedPersons.get(person.stort).add(person);
                        }
                        scanner.close();
                    }
                } else if ("B".equals(activity.sortMode)) {
                    if (activity.candidateList != null && activity.candidateList.size() > 0) {
                        activity.groupedPersons.get("a").addAll(activity.candidateList);
                    } else {
                        PersonDetail fakeDetail = new PersonDetail();
                        fakeDetail.name = activity.getResources().getString(R.string.has_no_contacts);
                        fakeDetail.identity_postion = "5";
                        fakeDetail.stort = "a";
                        activity.groupedPersons.get("a").add(fakeDetail);
                    }
                }
            }
        }
    }

    @Override
    public void success(Object result) {
        // displayList is read only after refreshList has run.
        activity.refreshList();
        // The alphabet button appears only with more than one display entry, sort mode A and no
        // multi-forward mode; for example, a single entry hides it.
        if (activity.displayList.size() > 1 && "A".equals(activity.sortMode) && !activity.forwardMultiMode) {

            activity.alphabetButton.setVisibility(View.VISIBLE);
        } else {

            activity.alphabetButton.setVisibility(View.GONE);
        }
        activity.contactAdapter.notifyDataSetChanged();
        if ("A".equals(activity.sortMode) && activity.displayList.size() < 1) {
        }
    }
}
