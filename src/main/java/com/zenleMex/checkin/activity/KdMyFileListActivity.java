/*
 * Shows one "my files" list (uploaded, downloaded, collected, or all of a person's files) and
 * hands list behaviour to a MyFileListViewModel. onCreate reads the title and preview options from
 * the intent, optionally resolving the person from a cached user id. It then derives the file
 * source from those values and builds the presenter. Title-bar buttons, the back key and the child
 * result with request code 20 all end this screen through the presenter or setResult.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance2.MyFileListViewModel;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.EContactApplication;

/**
 * 「我的文件」的文件列表界面。
 * 界面左上角部分按钮：关闭，标题为根据跳转时的参数确定，右上角部分为按钮：发送。
 */
public class KdMyFileListActivity extends SwipeBackActivity2 {

    /**
     * It comes from the intent and, in person preview with no title given, may be replaced by the
     * person's name. It is used both as the title-bar text and as the key for choosing the file
     * source.
     */
    private String titleName;
    MyFileListViewModel fileListPresenter;
    /**
     * True when the intent asks to preview a person's files; this hides the send button and forces
     * the TYPE_ALL source.
     */
    private boolean previewFromPerson;


    /**
     * The folder type is matched against localized resource strings, so it must be the exact text
     * of one of the three folder labels. Person preview always gives TYPE_ALL, and any unmatched
     * or null label falls back to TYPE_UPLOAD.
     */
    public MyFileListViewModel.FileSource resolveFileType(boolean previewFromPerson, String folderType) {
        if (previewFromPerson) {
            return MyFileListViewModel.FileSource.TYPE_ALL;
        } else if (getResources().getString(R.string.myfile_upload_byme).equals(folderType)) {
            return MyFileListViewModel.FileSource.TYPE_UPLOAD;
        } else if (getResources().getString(R.string.myfile_download_byme).equals(folderType)) {
            return MyFileListViewModel.FileSource.TYPE_DOWNLOAD;
        } else if (getResources().getString(R.string.myfile_collection_byme).equals(folderType)) {
            return MyFileListViewModel.FileSource.TYPE_COLLECT;
        } else {
            return MyFileListViewModel.FileSource.TYPE_UPLOAD;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.primary_light_fc6, false, true);
        mTitleBar.setTopTextColor(R.color.primary_fc1);
        mTitleBar.setRightBtnTextColor(R.color.accent_fc5);
        mTitleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_close);
        // This reads previewFromPerson and titleName, both of which onCreate assigns before
        // initActionBar.
        if (previewFromPerson) {
            mTitleBar.setRightBtnStatus(View.INVISIBLE);
        }
        mTitleBar.setTopTitle(titleName);
        mTitleBar.setTopLeftClickListener(new KdMyFileFinishListener(this));
        mTitleBar.setRightBtnText(R.string.file_send);
        mTitleBar.setTopRightClickListener(new KdMyFileSelectListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request code 20 is passed on as this screen's own result and the
        // screen closes. A successful result with any other code is ignored. A result that is not
        // OK goes to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation never leaves the screen directly; it always goes through the presenter's
        // finishWithResult.
        fileListPresenter.finishWithResult(false, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtfile_share);

        titleName = getIntent().getStringExtra("titleName");

        FileItem fileItem = null;
        PersonDetail personDetail = null;
        previewFromPerson = getIntent().getBooleanExtra("filePreviewFromPerson", false);
        if (previewFromPerson) {
            personDetail = (PersonDetail) getIntent().getSerializableExtra("filePreviewPersonInfokey");
            fileItem = (FileItem) getIntent().getSerializableExtra("filePreviewFileInfokey");

            String wbUserId = getIntent().getStringExtra("extra_wbuserid_key");
            // The cached lookup is used only when the intent did not carry a PersonDetail. A
            // person's name becomes the title only when the intent gave no title, so an explicit
            // title always wins.
            if (!TextUtils.isEmpty(wbUserId) ) {
                if (personDetail == null) {
                    personDetail = Cache.getPersonByWbUserId(wbUserId);
                }

                if (TextUtils.isEmpty(titleName) && personDetail != null) {
                    titleName = personDetail.name;
                }
            }
        }

        // The title and preview values have to be final at this point, because initTitleBar reads
        // both fields.
        initActionBar(this);
        // titleName is passed as the folder type, so in person preview its value does not matter,
        // since TYPE_ALL is chosen first.
        fileListPresenter = new MyFileListViewModel(this, resolveFileType(previewFromPerson, titleName), fileItem, personDetail);
        fileListPresenter.onViewReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileListPresenter.onViewDestroyed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }
}
