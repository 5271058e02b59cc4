/*
 * Shows the readers of a shared file in a grid, loading them from the server page by page.
 * onCreate reads a DocInfo from the intent extras under FILE_INFO_KEY, builds the views and
 * requests page 0 through the network engine. FileSharePersonRequestCallback receives the reply,
 * and the scroll view's FileSharePersonScrollListener and a LoadingFooter sit under the grid. The
 * adapter shares the activity's persons list as its backing list. Tapping a reader goes through
 * FileSharePersonItemClickListener, and openUserInfo opens the profile screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.baseview.impl.MyScrollView;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 文件共享读者
 *
 */
public class FileSharePersonActivity extends SwipeBackActivity {
    /**
     * Page size sent with every reader request.
     */
    static int PAGESIZE = 80;
    public static String FILE_INFO_KEY = "fileinfokey";
    List<PersonDetail> persons;
    private GridView gridView;
    private MyScrollView scrollView;
    private LinearLayout container;
    PersonAdapter adapter;
    public ArrayList<PersonDetail> list = new ArrayList<>();
    private DocInfo fileInfo;
    LoadingFooter personView;
    private AdapterView.OnItemClickListener itemClickListener = new FileSharePersonItemClickListener(this);

    private void initViews() {
        gridView = (GridView) findViewById(R.id.fileshare_persons_grid);
        scrollView = (MyScrollView) findViewById(R.id.fileshare_persons_sc);
        container = (LinearLayout) findViewById(R.id.fileshare_persons_ll);
        personView = new LoadingFooter(this);
        container.addView(personView.getView());
        scrollView.setMyScrollListener(new FileSharePersonScrollListener(this));

        // The adapter is given the same persons list that onCreate created, so items added through
        // adapter.init also appear in the activity's persons field.
        adapter = new PersonAdapter(persons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.read_list));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fileshare_person);
        persons = new ArrayList<>();
        // getExtras() is dereferenced directly, so the starting intent must carry extras; a
        // missing key leaves fileInfo null and loadReaders then does nothing.
        fileInfo = (DocInfo) getIntent().getExtras().getSerializable(FILE_INFO_KEY);
        initViews();
        // Any exception from the first load, including JSONException, is swallowed, and the screen
        // stays with an empty grid.
        try {
            loadReaders(0);
        } catch (Exception e) {

        }

    }

    // 显示个人信息页面
    final void openUserInfo(String openId, final HeaderController.PhotoItem header) {
        // Ids that are blank or start with "XT-" or "EXT_" and a null header open nothing. For
        // example, "EXT_42" returns at once.
        if (StringUtil.isBlank(openId) || header == null || openId.startsWith("XT-") || openId.startsWith("EXT_"))
            return;
        else if (header instanceof PersonDetail) {
            // A PersonDetail whose hasOpened is negative also opens nothing; the grid shows these
            // people with the deleted marker.
            if (((PersonDetail) header).hasOpened < 0) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(FileSharePersonActivity.this, XTUserInfoFragmentActivity.class);
        intent.putExtra("userId", openId);
        intent.putExtra("header", header);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        // Both analytics events are logged only after the profile screen has been started.
        AnalyticsHelper.logEvent(this, "contact_personinfo");
        AnalyticsHelper.logEvent(this, "contact_total");
    }


    class PersonAdapter extends BaseAdapter {
        /**
         * The LinkedList default is replaced by the constructor argument, so the adapter works on
         * the caller's list.
         */
        List<PersonDetail> persons = new LinkedList<PersonDetail>();

        PersonAdapter(List<PersonDetail> pers) {
            persons = pers;
        }

        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public Object getItem(int position) {
            return persons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fag_xtchat_setting_participant, null);
                holder.photo = (ImageView) convertView.findViewById(R.id.photo);
                holder.availableIcon = (ImageView) convertView.findViewById(R.id.person_available);
                holder.nameText = (TextView) convertView.findViewById(R.id.personName);
                holder.deletedView = convertView.findViewById(R.id.person_deleted);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.deleteBtn);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PersonDetail person = persons.get(position);
            // A null entry is drawn as an empty name without altering the list.
            if (person == null) {
                person = new PersonDetail();
                person.name = "";
            }
            holder.nameText.setText(person.name);
            holder.deleteBtn.setVisibility(View.GONE);
            // Only hasOpened == -1 shows the deleted marker. Any other value, including other
            // negatives, shows the available icon, while openUserInfo treats any negative as
            // unopenable.
            if (person.hasOpened==-1) {
                holder.availableIcon.setVisibility(View.GONE);
                holder.deletedView.setVisibility(View.VISIBLE);
            } else {
                holder.availableIcon.setVisibility(View.VISIBLE);
                holder.deletedView.setVisibility(View.GONE);
            }
            // The photo URL is given the 180 size parameter before loading into the reused
            // ImageView.
            String imageurl = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
            ImageLoaderUtils.display(parent.getContext(), imageurl, holder.photo);
            return convertView;
        }

        public void init(List<PersonDetail> datas) {
            // Appends rather than replaces, so successive pages accumulate in the shared list.
            persons.addAll(datas);
            notifyDataSetChanged();
        }

        class ViewHolder {
            ImageView photo;
            ImageView availableIcon;
            TextView nameText;
            View deletedView;
            Button deleteBtn;
        }


    }

    /**
     * 获取文件阅读者
     *
     * @param page 页数
     * @throws JSONException e
     */
    final void loadReaders(final int page) throws JSONException {
        // Without file info no request is made and the footer is left unchanged.
        if (fileInfo == null)
            return;
        // Clears the public list field, not the persons shown by the adapter.
        list.clear();
        personView.setState(LoadingFooter.FooterState.Loading);

        // The request names the network, the group, the file and the message, with the page number
        // and PAGESIZE, e.g. page 2 with 80 per page.
        FormPostRequest request = ApiRequests.showAllReadUsers(UserPrefs.getNetworkId(), fileInfo.groupId, fileInfo.fileID
                , fileInfo.msgId, true, page, FileSharePersonActivity.PAGESIZE);
        NetworkManager.getInstance().getLimitedEngine().execute(request, this,
                new FileSharePersonRequestCallback(this));
    }


}
