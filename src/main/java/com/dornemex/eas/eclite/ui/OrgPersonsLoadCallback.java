/*
 * Applies the result of loading one org, or the root when parentItem is null, to the org
 * navigation screen. A failure only shows a toast. On success the response becomes currentOrg. A
 * leaf org shows its members, through openOrgLastFragmentFromOrg in person select mode or inline
 * otherwise. An org with children shows its footer and, when flagDone is set, hides the org list
 * for three seconds. Outside person select mode, a false isOrgItemClickEnabled pushes the org onto
 * pendingOrgs and the front of orgStack, and a parent missing from orgStack is appended at its
 * end.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.config.AppSession;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.DeptDetailResponse;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

class OrgPersonsLoadCallback extends ResultCallback<BaseResponse2> {
    /**
     * The org that was requested, or null for the root load; the code here reads it only to name
     * the org in the failure toast.
     */
    final OrgNode parentItem;
    final NavOrgActivity activity;

    OrgPersonsLoadCallback(NavOrgActivity navOrgActivity, OrgNode orgNode) {
        this.activity = navOrgActivity;
        this.parentItem = orgNode;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        // On failure no activity state changes; only the toast is shown.
        if (!baseResponse2.isSuccess()) {
            if (this.parentItem == null) {
                Toast.makeText(this.activity, R.string.load_organization_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.load_which_organization_failed, new Object[]{this.parentItem.getName()}), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The cast expects the response object sent with the request to be a
            // DeptDetailResponse; any other type would throw here.
            this.activity.currentOrg = (DeptDetailResponse) baseResponse2;
            // A response with no child orgs is a leaf, so its members are shown instead of a
            // sub-org list.
            if (this.activity.currentOrg.getChildren().size() == 0) {
                // A blank parent id on a leaf means the root itself has no children, so org item
                // clicks are turned off until OrgChildClickListener turns them back on.
                if (StringUtil.isBlank(this.activity.currentOrg.getParentId())) {
                    this.activity.isOrgItemClickEnabled = false;
                }
                ArrayList<PersonDetail> normalPersons;
                // In person select mode the leaf goes to openOrgLastFragmentFromOrg, and none of
                // the stack, path bar or flag updates below run for it.
                if (this.activity.isPersonSelectMode) {
                    this.activity.openOrgLastFragmentFromOrg(this.activity.currentOrg);
                } else {
                    normalPersons = this.activity.currentOrg.getNormalPersons();
                    ArrayList<PersonDetail> partnerPersons = this.activity.currentOrg.getPartnerPersons();
                    // The members are rendered, then the header and the child org list are
                    // cleared, because a leaf has no sub-orgs to list.
                    this.activity.renderMembers(normalPersons, partnerPersons, true);
                    this.activity.headerDivider.setVisibility(View.GONE);
                    this.activity.headerTitle.setVisibility(View.GONE);
                    this.activity.orgAdapter.replaceData(new ArrayList());
                    // The org is recorded as a new level on pendingOrgs and orgStack only while
                    // the flag is false. Loads started by OrgChildClickListener or
                    // OrgPathSelectListener set the flag to true, so they skip this step unless
                    // the root-leaf check above has cleared it.
                    if (!this.activity.isOrgItemClickEnabled) {
                        this.activity.pendingOrgs.add(0, this.activity.currentOrg);
                    }
                    if (!this.activity.isOrgItemClickEnabled) {
                        this.activity.departmentList.setVisibility(View.VISIBLE);
                        OrgNode orgNode = new OrgNode();
                        orgNode.name = this.activity.currentOrg.getName();
                        orgNode.id = this.activity.currentOrg.getId();
                        // New levels go to index 0, so the newest org comes first in orgStack;
                        // OrgPathSelectListener removes from index 0 to undo these pushes.
                        this.activity.orgStack.add(0, orgNode);
                        // A stack that holds only one entry, whose name equals
                        // AppSession.getCompanyName(), hides the path bar because there is no
                        // level to go back to.
                        if (this.activity.orgStack.size() == 1 && AppSession.getCompanyName().equals(((OrgNode) this.activity.orgStack.get(0)).name)) {
                            this.activity.departmentList.setVisibility(View.GONE);
                        } else {
                            this.activity.departmentList.setVisibility(View.VISIBLE);
                        }
                        this.activity.departmentAdapter.notifyDataSetChanged();
                        this.activity.scheduleRefresh();
                    }
                    // When the org has a parent, orgStack is searched by name. If no entry's name
                    // equals the parent name, a node built from the parent id and name is appended
                    // to the end.
                    if (!TextUtils.isEmpty(this.activity.currentOrg.getParentId())) {
                        boolean parentListed;
                        Iterator it = this.activity.orgStack.iterator();
                        // The loop stops at the first name match or when the iterator runs out, so
                        // parentListed is false only when nothing matched, which includes an empty
                        // stack.
                        do {
                            parentListed = false;
                            if (!it.hasNext()) {
                                break;
                            }
                            parentListed = this.activity.currentOrg.getParentName().equals(((OrgNode) it.next()).getName());
                        } while (!parentListed);
                        if (!parentListed) {
                            OrgNode orgNode2 = new OrgNode();
                            orgNode2.setId(this.activity.currentOrg.getParentId());
                            orgNode2.setName(this.activity.currentOrg.getParentName());
                            this.activity.orgStack.add(orgNode2);
                            this.activity.updateDepartmentListVisibility();
                            this.activity.departmentAdapter.notifyDataSetChanged();
                            this.activity.scheduleRefresh();
                        }
                    }
                    // Cleared after every inline leaf load, so the next load pushes a level unless
                    // a listener sets the flag again.
                    this.activity.isOrgItemClickEnabled = false;
                }
            } else {
                this.activity.isFinishOnSelect = false;
                this.activity.currentOrg = this.activity.currentOrg;
                // This is the same push as in the leaf branch, except that visibility goes through
                // updateDepartmentListVisibility instead of the company-name check.
                if (!this.activity.isOrgItemClickEnabled) {
                    this.activity.pendingOrgs.add(0, this.activity.currentOrg);
                }
                if (!this.activity.isOrgItemClickEnabled) {
                    this.activity.departmentList.setVisibility(View.VISIBLE);
                    OrgNode departmentItem = new OrgNode();
                    departmentItem.name = this.activity.currentOrg.getName();
                    departmentItem.id = this.activity.currentOrg.getId();
                    this.activity.orgStack.add(0, departmentItem);
                    this.activity.updateDepartmentListVisibility();
                    this.activity.departmentAdapter.notifyDataSetChanged();
                    this.activity.scheduleRefresh();
                }
                // Together these two writes leave the flag true after a load with children.
                this.activity.isOrgItemClickEnabled = false;
                this.activity.isOrgItemClickEnabled = true;
                this.activity.currentOrg.getChildren();
                // flagDone hides the org list once; the runnable posted below makes the list
                // visible again after 3000 ms, whether or not it was hidden here.
                if (this.activity.flagDone) {
                    this.activity.orgListView.setVisibility(View.GONE);
                    this.activity.flagDone = false;
                }
                this.activity.showOrgFooterSimple(this.activity.currentOrg, false);
                // new Handler() binds to the calling thread's looper, so this callback must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new ShowLayoutRunnable(this), 3000);
                // Same parent-name check and append as in the leaf branch.
                if (!TextUtils.isEmpty(this.activity.currentOrg.getParentId())) {
                    boolean parentListed;
                    Iterator it2 = this.activity.orgStack.iterator();
                    do {
                        parentListed = false;
                        if (!it2.hasNext()) {
                            break;
                        }
                        parentListed = this.activity.currentOrg.getParentName().equals(((OrgNode) it2.next()).getName());
                    } while (!parentListed);
                    if (!parentListed) {
                        OrgNode orgNode3 = new OrgNode();
                        orgNode3.setId(this.activity.currentOrg.getParentId());
                        orgNode3.setName(this.activity.currentOrg.getParentName());
                        this.activity.orgStack.add(orgNode3);
                        this.activity.updateDepartmentListVisibility();
                        this.activity.departmentAdapter.notifyDataSetChanged();
                        this.activity.scheduleRefresh();
                    }
                }
                // Only loads with children set isDeferred here.
                this.activity.isDeferred = true;
            }
        }
    }
}
