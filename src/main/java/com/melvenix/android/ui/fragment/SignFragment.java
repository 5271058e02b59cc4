/*
 * Hosts a handwritten-signature pad and saves the result through a shared revision object.
 * newInstance packs pen, stamp, size, orientation and record settings into arguments. onCreate
 * reads them back, falls back to screen-sized defaults, fixes the requested screen orientation and
 * creates the static revision once. onCreateView configures the pad from those fields, and
 * onResume wires the host activity's title bar to close and save listeners. saveSign writes a
 * bitmap through revision, or through revisionEx when revision is null, and updates the document
 * only after a successful save.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.almetix.iapprevision.iAppRevisionView;
import com.almetix.iapprevision_iwebrevision.iAppRevision;
import com.almetix.iapprevision_iwebrevision.iAppRevision_iWebRevision;
import com.almetix.iapprevision_iwebrevision.iAppRevision_iWebRevisionEx;

public class SignFragment extends KDBaseFragment implements View.OnClickListener {
    /**
     * Static, so one object is shared by every SignFragment in the process and outlives any single
     * fragment; it is created lazily by getOrCreateRevision and checked first by saveSign.
     */
    public static iAppRevision_iWebRevision revision;
    /**
     * Consulted by saveSign only when revision is null.
     */
    public static iAppRevision_iWebRevisionEx revisionEx;
    int maxHeight;
    int mMaxWidth;
    private TextView clearView;
    private int DEFAULT_MAX_HEIGHT;
    private int DEFAULT_MAX_WIDTH;
    private boolean addStamp = false;
    private TextView penView;
    private int penType;
    private int penColor;
    private int penWidth;
    private int webWidth;
    private int webHeight;
    private String stampText = "";
    private ImageView signImageView;
    private int mOrientation;
    /**
     * These initial values stay in place only when the fragment has no arguments; with arguments,
     * onCreate overwrites them, and Bundle.getString gives null for any missing key.
     */
    String userName = "admin";
    String mUrl = "";
    String recordId = "";
    String mFieldName = "Consult";
    private String leftBtnText;
    iAppRevisionView revisionView;

    protected TitleBar mTitleBar;

    /**
     * Each value is stored under an extra_* key that onCreate reads back under the same name, so a
     * new setting needs a matching put here and get there.
     */
    public static KDBaseFragment newInstance(int maxWidth, int maxHeight, int webWidth, int webHeight, int penType, int penColor, int penWidth, boolean addStamp, String stampText, int mOrientation, String userName, String url, String recordId, String fieldName) {
        KDBaseFragment fragment = new SignFragment();
        Bundle args = new Bundle();
        args.putInt("extra_max_width", maxWidth);
        args.putInt("extra_max_height", maxHeight);
        args.putInt("extra_pen_type", penType);
        args.putInt("extra_pen_color", penColor);
        args.putInt("extra_pen_width", penWidth);
        args.putBoolean("extra_add_stamp", addStamp);
        args.putString("extra_stamp_string", stampText);
        args.putInt("extra_web_width", webWidth);
        args.putInt("extra_web_height", webHeight);
        args.putInt("extra_orientation", mOrientation);
        args.putString("extra_user_name", userName);
        args.putString("extra_url", url);
        args.putString("extra_record_id", recordId);
        args.putString("extra_field_name", fieldName);
        fragment.setArguments(args);
        return fragment;
    }

    private iAppRevision getOrCreateRevision(String mUrl, String userName) {
        if (revision == null) {
            revision = new iAppRevision_iWebRevision();
            revision.setCopyRight(getActivity(), ShellPreferences2.getInstance().getCopyright(), userName);
        }
        return revision;
    }

    /**
     * The document update runs only when the save call returns true, so a failed save leaves the
     * record alone; the two save calls take recordId and url in different argument positions.
     */
    final void saveSign(String recordId, String url, String fileID, String userName, Bitmap bitmap) {
        if (revision != null) {
            if (revision.saveRevision(url, recordId, bitmap, userName, fileID, null, false)) {
                revision.updateDoc(recordId, fileID, url);
            }
        } else if (revisionEx.saveRevision(recordId, url, fileID, userName, bitmap, "0", "" + new DisplayMetrics().density)) {
            revisionEx.updateDoc(recordId, fileID, url);
        }
    }

    /**
     * Depends on onCreate having already filled penColor, penType, webWidth and penWidth, because
     * configSign reads them, partly through computeSignHeight.
     */
    private void bindViews(View root) {
        this.revisionView = (iAppRevisionView) root.findViewById(R.id.revision_view);
        this.revisionView.setCopyRight(getActivity(), ShellPreferences2.getInstance().getCopyright());
        this.revisionView.configSign(this.penColor, computeSignHeight(), this.penType);
        this.revisionView.setFieldName(this.mFieldName);
        // setStampText is called only when the stamp flag was passed in as true.
        if (this.addStamp) {
            this.revisionView.setStampText(this.stampText);
        }
        this.revisionView.useWriteSign();
        this.clearView = (TextView) root.findViewById(R.id.clear);
        this.penView = (TextView) root.findViewById(R.id.pen);
        this.signImageView = (ImageView) root.findViewById(R.id.image);
        // Both text views route to onClick, which acts only on the clear id by wiping the pad.
        this.clearView.setOnClickListener(this);
        this.penView.setOnClickListener(this);
    }

    // Scales the web page pen width to the current screen side for the display rotation.
    private int computeSignHeight() {
        // Any rotation value other than the four handled cases leaves the result at 0.
        int result = 0;
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Cases 0 and 2 are Surface.ROTATION_0 and ROTATION_180, which scale by the screen width;
        // 1 and 3 are ROTATION_90 and ROTATION_270, which scale by the screen height.
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            default:
                break;
            case 0:
            case 2:
                // The 1.0F factor forces floating-point division: screen width 1080, webWidth 360
                // and penWidth 10 give 1080/360*10 = 30, and with webWidth 400 the result is 27
                // where integer division would give 2*10 = 20.
                result = (int) (1.0F * screenWidth / this.webWidth * this.penWidth);
                break;
            case 1:
            case 3:
                result = (int) (1.0F * screenHeight / this.webWidth * this.penWidth);
                break;
        }
        return result;
    }

    final void fetchData() {
        // The loading dialog is shown before the background task starts; onDestroy also dismisses
        // it, so it does not outlive the fragment.
        LoadingDialog.getInstance().show(getActivity(), "");
        AsyncExecutor.executeDefault(null, new SignSaveCallback(this));
    }

    protected void initTitleBar() {
        this.mTitleBar.setBtnStyleDark(true);
        // The close label is the default left button text; a non-empty BUNDLE_TITLEBAR_TITLE extra
        // on the host activity's intent replaces it.
        this.leftBtnText = getString(R.string.sign_close);
        String title = "";
        if (getActivity().getIntent() != null) {
            title = getActivity().getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
            if (!TextUtils.isEmpty(title)) {
                this.leftBtnText = title;
            }
        }
        this.mTitleBar.setLeftBtnText(this.leftBtnText);
        this.mTitleBar.setLeftBtnEnable(true);
        this.mTitleBar.setRightBtnText(R.string.sign_save);
        this.mTitleBar.setRightBtnEnable(true);
        this.mTitleBar.setTopTitle(R.string.sign_title);
        this.mTitleBar.setTopLeftClickListener(new SignBackClickListener(this));
        this.mTitleBar.setTopRightClickListener(new SignSubmitClickListener(this));
    }

    protected void bindTitleBar(Activity activity) {
        // The title bar lives in the host activity's layout, so it is looked up there, and setup
        // is skipped when the activity has none. onResume calls this, so the buttons and listeners
        // are set again on every resume.
        this.mTitleBar = ((TitleBar) activity.findViewById(R.id.titlebar));
        if (null != this.mTitleBar) {
            initTitleBar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                this.revisionView.clearSign();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; on
        // either, the pad is reconfigured so the pen width is rescaled for the new rotation.
        switch (newConfig.orientation) {
            default:
                break;
            case 1:
            case 2:
                this.revisionView.configSign(this.penColor, computeSignHeight(), this.penType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size at creation time is the fallback for the max and web dimensions whenever
        // an argument is absent.
        this.DEFAULT_MAX_WIDTH = DisplayUtils.getScreenWidth(getContext());
        this.DEFAULT_MAX_HEIGHT = DisplayUtils.getScreenHeight(getContext());
        if (getArguments() != null) {
            this.mMaxWidth = getArguments().getInt("extra_max_width", this.DEFAULT_MAX_WIDTH);
            this.maxHeight = getArguments().getInt("extra_max_height", this.DEFAULT_MAX_HEIGHT);
            this.webWidth = getArguments().getInt("extra_web_width", this.DEFAULT_MAX_WIDTH);
            // A zero web width would make computeSignHeight divide by zero, so it is replaced with
            // the screen width.
            if (this.webWidth == 0) {
                this.webWidth = DisplayUtils.getScreenWidth(getContext());
            }
            if (this.webHeight == 0) {
                this.webHeight = DisplayUtils.getScreenHeight(getContext());
            }
            this.webHeight = getArguments().getInt("extra_web_height", this.DEFAULT_MAX_HEIGHT);
            this.penType = getArguments().getInt("extra_pen_type", 0);
            this.penColor = getArguments().getInt("extra_pen_color", Color.BLACK);
            this.penWidth = getArguments().getInt("extra_pen_width", 10);
            // Missing boolean and int keys read as false and 0 here, so a missing
            // extra_orientation selects the full-sensor case below.
            this.addStamp = getArguments().getBoolean("extra_add_stamp");
            this.stampText = getArguments().getString("extra_stamp_string");
            this.mOrientation = getArguments().getInt("extra_orientation");
            this.userName = getArguments().getString("extra_user_name");
            this.mUrl = getArguments().getString("extra_url");
            this.recordId = getArguments().getString("extra_record_id");
            this.mFieldName = getArguments().getString("extra_field_name");
        } else {
            this.mMaxWidth = this.DEFAULT_MAX_WIDTH;
            this.maxHeight = this.DEFAULT_MAX_HEIGHT;
            this.webWidth = this.DEFAULT_MAX_WIDTH;
            this.webHeight = this.DEFAULT_MAX_HEIGHT;
            this.penType = 0;
            this.penColor = Color.BLACK;
            this.penWidth = 10;
            this.mOrientation = 0;
        }
        // 0 lets the device rotate freely, 1 locks landscape and 2 locks portrait; any other value
        // leaves the activity's orientation request unchanged.
        switch (this.mOrientation) {
            default:
                break;
            case 0:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case 1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Keeps this fragment instance, and so its fields, across activity recreation such as a
        // rotation.
        setRetainInstance(true);
        getOrCreateRevision(this.mUrl, this.userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fag_sign, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        LoadingDialog.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding here means the title bar's buttons and listeners are set again each time the
        // fragment becomes visible.
        bindTitleBar(getActivity());
    }
}
