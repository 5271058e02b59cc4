/*
 * Lists saved status drafts. They are loaded from StatusDraftDao through AsyncExecutor, shown
 * through DraftAdapter, and a tapped draft opens in StatusNewActivity for sending. The result of
 * that screen either deletes the draft or moves it back into sorted order; draftList is shared
 * with the adapter and locked on those paths. initData must run first in onCreate, because it
 * creates the list, the adapter and the receiver registration that initListView and onDestroy rely
 * on.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.model.Draft;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.DraftAdapter;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusDraftActivity extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    ListView mListView;
    ArrayList<Draft> draftList;
    DraftAdapter draftAdapter;
    StatusDraftDao draftDao;

    /**
     * Registers for the "com.melvenix.status.sendresult" broadcast; onDestroy unregisters it.
     */
    private void initData() {
        draftDao = new StatusDraftDao();
        draftList = new ArrayList<Draft>();
        draftAdapter = new DraftAdapter(getApplicationContext(), this.draftList);
        IntentFilter filter = new IntentFilter("com.melvenix.status.sendresult");
        this.registerReceiver(this.sendResultReceiver, filter);
    }

    private void loadDrafts() {
        AsyncExecutor.executeDefault(draftDao, new DraftLoadCallback(this));
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.status_draft_listview);
        mListView.setAdapter(draftAdapter);
        mListView.setOnItemClickListener(this);
    }

    private BroadcastReceiver sendResultReceiver = new DraftDragReceiver(this);

    Runnable delayedRefresh;
    /**
     * onActivityResult 中置为true，onItemClick 中置为false
     */
    boolean resultReceived = false;

    /**
     * Matches by getId equality and changes the passed list in place.
     */
    public void removeDraft(Draft draft, ArrayList<Draft> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == draft.getId()) {
                list.remove(i);
            }
        }
    }

    /**
     * Ordering comes from CreateTimeComparator.
     */
    public void sortDrafts(List<Draft> list) {
        Collections.sort(list, new CreateTimeComparator(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ((resultCode == RESULT_OK)) {
            // A missing "result" extra reads as 0, which matches neither branch.
            int mDraftStatus = intent.getIntExtra("result", 0);
            // Status 2 removes the draft from storage and from the list.
            if (mDraftStatus == 2) {// 成功
                Draft drag = (Draft) intent.getSerializableExtra("drag");
                synchronized (draftList) {
                    draftDao.deleteDraft(drag);
                    removeDraft(drag, draftList);
                }
                draftAdapter.notifyDataSetChanged();
            } else if (mDraftStatus == 1) {// 失败
                Draft drag = (Draft) intent.getSerializableExtra("drag");
                synchronized (draftList) {
                    removeDraft(drag, draftList);
                    draftList.add(0, drag);
                    sortDrafts(draftList);
                }
                draftAdapter.notifyDataSetChanged();
            }
        }
        resultReceived = true;
        if (delayedRefresh != null) {
            // Runs only when a refresh task has been set, 3 s later on the list's thread.
            mListView.postDelayed(delayedRefresh, 3000L);
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.draft));
        mTitleBar.setRightBtnText(getResources().getString(R.string.clear_all));
        mTitleBar.setTopRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title bar's right button is the only view given this listener here, so any click
        // clears every draft from storage and the list.
        draftDao.deleteAll();
        draftList.clear();
        draftAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.status_draft);
        initData();
        initListView();
        loadDrafts();

        NotificationHelper.cancelDefaultNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData; the field is nulled
        // afterwards.
        this.unregisterReceiver(sendResultReceiver);
        sendResultReceiver = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reset here so the next onActivityResult marks a fresh result.
        resultReceived = false;
        Intent draftSend = new Intent(getApplicationContext(), StatusNewActivity.class);
        Draft drag = draftList.get(position);
        draftSend.putExtra("drag", drag);// 传递草稿
        // Request code 0; the reply is handled by status in onActivityResult.
        startActivityForResult(draftSend, 0);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
