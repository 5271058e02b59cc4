/*
 * Handles the reply to loading one org node for NavOrgActivity. A failure only shows a toast, and
 * it names the parent when one is known. On success, the OrgTreeResponse becomes currentOrgDetail
 * and its parent id is stored. A node with no children then has its employees and managers
 * rendered. A node with children shows its header, and its list appears after 3000 ms. In both
 * paths, orgStack acts as a breadcrumb: while isOrgItemClickEnabled is false, the node is pushed
 * at the front, and the parent is appended at the end if its name is missing.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.config.AppSession;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.OrgTreeResponse;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

class OrgLoadCallback extends ResultCallback<BaseResponse2> {
    final NavOrgActivity owner;
    final OrgNode orgParent;

    OrgLoadCallback(NavOrgActivity owner, OrgNode orgParent) {
        this.owner = owner;
        this.orgParent = orgParent;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccess()) {
            // A null orgParent means no parent name is available, so the generic message is used.
            if (this.orgParent == null) {
                Toast.makeText(this.owner, R.string.load_organization_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.owner, this.owner.getResources().getString(R.string.load_which_organization_failed, new Object[]{this.orgParent.getName()}), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.owner.currentOrgDetail = (OrgTreeResponse) response;
            // In person-select mode, when the default title is the "my department" string and
            // pendingTitle is empty, this node's id is saved as pendingTitle. That stops the
            // parent-append checks below from adding a parent for this same node.
            if (this.owner.isPersonSelectMode && !TextUtils.isEmpty(this.owner.defaultTitle) && this.owner.defaultTitle.equals(this.owner.getResources().getString(R.string.my_department)) && TextUtils.isEmpty(this.owner.pendingTitle)) {
                this.owner.pendingTitle = this.owner.currentOrgDetail.getId();
            }
            this.owner.currentParentId = this.owner.currentOrgDetail.getParentId();
            // Without child departments, the screen shows this node's people instead of a
            // sub-list.
            if (this.owner.currentOrgDetail.getChildren().size() == 0) {
                boolean isIn = false;
                this.owner.headerTitle.setVisibility(View.GONE);
                this.owner.showOrgFooter(this.owner.currentOrgDetail, false);
                // A blank parent id turns item clicks off, which makes the blocks below push this
                // node.
                if (StringUtil.isBlank(this.owner.currentOrgDetail.getParentId())) {
                    this.owner.isOrgItemClickEnabled = false;
                }
                ArrayList<PersonDetail> persons = this.owner.currentOrgDetail.getEmployees();
                ArrayList<PersonDetail> hostPersons = this.owner.currentOrgDetail.getManagers();
                this.owner.headerDivider.setVisibility(View.GONE);
                this.owner.headerTitle.setVisibility(View.GONE);
                // The child-department adapter is emptied, since this node has none to list.
                this.owner.orgAdapter.replaceData(new ArrayList<>());
                if (!this.owner.isOrgItemClickEnabled) {
                    this.owner.pendingOrgDetails.add(0, this.owner.currentOrgDetail);
                }
                if (!this.owner.isOrgItemClickEnabled) {
                    this.owner.departmentList.setVisibility(View.VISIBLE);
                    OrgNode orgNode = new OrgNode();
                    orgNode.name = this.owner.currentOrgDetail.getName();
                    orgNode.id = this.owner.currentOrgDetail.getId();
                    this.owner.orgStack.add(0, orgNode);
                    // The breadcrumb is hidden when it holds just one node named like
                    // AppSession.getCompanyName(); for example, the stack [company] gives GONE,
                    // and [company, Sales] gives VISIBLE.
                    if (this.owner.orgStack.size() == 1 && AppSession.getCompanyName().equals(((OrgNode) this.owner.orgStack.get(0)).name)) {
                        this.owner.departmentList.setVisibility(View.GONE);
                    } else {
                        this.owner.departmentList.setVisibility(View.VISIBLE);
                    }
                    this.owner.departmentAdapter.notifyDataSetChanged();
                    this.owner.scheduleRefresh();
                }
                // Here the literal string "null" also counts as no parent; the other branch checks
                // only emptiness.
                if (!TextUtils.isEmpty(this.owner.currentOrgDetail.getParentId()) && !"null".equals(this.owner.currentOrgDetail.getParentId())) {
                    for (Object node : this.owner.orgStack) {
                        OrgNode tmpOrgNode = (OrgNode) node;
                        // Parents are matched by name, not id, and a null parent name would throw
                        // here.
                        if (this.owner.currentOrgDetail.getParentName().equals(tmpOrgNode.getName())) {
                            isIn = true;
                            break;
                        }
                    }
                    // Example: with the stack [Sales], a parent named HQ, and an empty
                    // pendingTitle, HQ is appended, giving [Sales, HQ].
                    if (!isIn && (TextUtils.isEmpty(this.owner.pendingTitle) || !this.owner.pendingTitle.equals(this.owner.currentOrgDetail.getId()))) {
                        OrgNode pendingNode = new OrgNode();
                        pendingNode.setId(this.owner.currentOrgDetail.getParentId());
                        pendingNode.setName(this.owner.currentOrgDetail.getParentName());
                        // The current node goes in at index 0 and ancestors go at the end, so the
                        // stack runs from the current node outward.
                        this.owner.orgStack.add(pendingNode);
                        this.owner.updateDepartmentListVisibility();
                        this.owner.departmentAdapter.notifyDataSetChanged();
                        this.owner.scheduleRefresh();
                    }
                }
                // The third argument is true here, while the select-mode listeners pass false when
                // they redraw.
                this.owner.renderMembers(persons, hostPersons, true);
                // The flag stays false after a no-children node, so the next reply also pushes its
                // node.
                this.owner.isOrgItemClickEnabled = false;
            } else {
                boolean isIn2 = false;
                this.owner.isFinishOnSelect = false;
                this.owner.currentOrgDetail = this.owner.currentOrgDetail;
                this.owner.headerTitle.setVisibility(View.VISIBLE);
                // This push happens only while item clicks are disabled; once the flag is true,
                // later replies skip it.
                if (!this.owner.isOrgItemClickEnabled) {
                    this.owner.pendingOrgDetails.add(0, this.owner.currentOrgDetail);
                }
                if (!this.owner.isOrgItemClickEnabled) {
                    this.owner.departmentList.setVisibility(View.VISIBLE);
                    OrgNode orgNode2 = new OrgNode();
                    orgNode2.name = this.owner.currentOrgDetail.getName();
                    orgNode2.id = this.owner.currentOrgDetail.getId();
                    this.owner.orgStack.add(0, orgNode2);
                    this.owner.updateDepartmentListVisibility();
                    this.owner.departmentAdapter.notifyDataSetChanged();
                    this.owner.scheduleRefresh();
                }
                // The net value is true, so a following reply skips pushing its node while the
                // flag stays set.
                this.owner.isOrgItemClickEnabled = false;
                this.owner.isOrgItemClickEnabled = true;
                this.owner.currentOrgDetail.getChildren();
                // flagDone hides the list once, and the delayed runnable below makes it visible
                // again.
                if (this.owner.flagDone) {
                    this.owner.orgListView.setVisibility(View.GONE);
                    this.owner.flagDone = false;
                }
                this.owner.showOrgFooter(this.owner.currentOrgDetail, false);
                // The runnable goes through a Handler on the current thread's Looper and shows
                // orgListView after 3000 ms.
                new Handler().postDelayed(new DelayedShowRunnable(this), 3000);
                if (!TextUtils.isEmpty(this.owner.currentOrgDetail.getParentId())) {
                    for (Object node : this.owner.orgStack) {
                        OrgNode tmpOrgNode = (OrgNode) node;
                        if (this.owner.currentOrgDetail.getParentName().equals(tmpOrgNode.getName())) {
                            isIn2 = true;
                            break;
                        }
                    }
                    if (!isIn2 && (TextUtils.isEmpty(this.owner.pendingTitle) || !this.owner.pendingTitle.equals(this.owner.currentOrgDetail.getId()))) {
                        OrgNode pendingNode2 = new OrgNode();
                        pendingNode2.setId(this.owner.currentOrgDetail.getParentId());
                        pendingNode2.setName(this.owner.currentOrgDetail.getParentName());
                        this.owner.orgStack.add(pendingNode2);
                        this.owner.updateDepartmentListVisibility();
                        this.owner.departmentAdapter.notifyDataSetChanged();
                        this.owner.scheduleRefresh();
                    }
                }
                // isDeferred is set only on the path with children.
                this.owner.isDeferred = true;
            }
        }
    }
}
