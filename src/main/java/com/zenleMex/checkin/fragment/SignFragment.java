/*
 * Shows a handwriting signature pad and saves the drawing through the iAppRevision library under
 * the given url, record id and field name. newInstance packs the caller's settings into arguments.
 * onCreate reads them back with screen-size fallbacks, sets the requested orientation and creates
 * the shared static webRevision. onCreateView configures the iAppRevisionView. onResume wires the
 * activity's title bar, when present: its left button closes the page and its right button runs
 * SaveTask. Pen size is recomputed from the display rotation whenever the configuration changes.
 */
package com.zenleMex.checkin.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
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
import com.almetix.iapprevision.iAppRevisionView;
import com.almetix.iapprevision_iwebrevision.iAppRevision;
import com.almetix.iapprevision_iwebrevision.iAppRevision_iWebRevision;
import com.almetix.iapprevision_iwebrevision.iAppRevision_iWebRevisionEx;

public class SignFragment  extends KDBaseFragment implements View.OnClickListener{

    /**
     * Package-private because SaveTask reads the signature from it and writes the field bitmap
     * through it.
     */
    iAppRevisionView revisionView;
    private TextView clearButton,penButton;
    private ImageView imageView;

    protected TitleBar mTitleBar;
    private String leftBtnText;
    private static final String EXTRA_MAX_WIDTH = "extra_max_width";
    private static final String EXTRA_MAX_HEIGHT = "extra_max_height";

    private static final String EXTRA_PEN_TYPE = "extra_pen_type";
    private static final String EXTRA_PEN_COLOR = "extra_pen_color";
    private static final String EXTRA_PEN_WIDTH = "extra_pen_width";

    private static final String EXTRA_ADD_STAMP = "extra_add_stamp";
    private static final String EXTRA_STAMP_STRING = "extra_stamp_string";

    private static final String EXTRA_WEB_WIDTH = "extra_web_width";
    private static final String EXTRA_WEB_HEIGHT = "extra_web_height";

    private static final String EXTRA_ORIENTATION = "extra_orientation";
    private static final String EXTRA_USER_NAME = "extra_user_name";
    private static final String EXTRA_URL ="extra_url";
    private static final String EXTRA_RECORD_ID = "extra_record_id";
    private static final String EXTRA_FIELD_NAME ="extra_field_name";
    /**
     * mMaxWidth and maxHeight bound the size of the bitmap SaveTask returns to the activity;
     * without arguments they are the screen size.
     */
    int mMaxWidth;
    int maxHeight;
    /**
     * webWidth is the page width that getSignHeight scales the pen against; onCreate replaces a
     * zero value with the screen width.
     */
    private int webWidth;
    private int webHeight;
    private int penType;
    private int penColor;

    private int penWidth;
    private boolean addStamp = false;
    private String stampString ="";

    /**
     * Screen size captured in onCreate and used as the fallback wherever arguments give no value.
     */
    private int DEFAULT_MAX_WIDTH;
    private int DEFAULT_MAX_HEIGHT;
    /**
     * Orientation code from the arguments: 0 follows the sensor, 1 forces landscape, 2 forces
     * portrait.
     */
    private int mOrientation;
    /**
     * SaveTask reads these four when saving. The initial values survive only when onCreate gets no
     * arguments, since Bundle.getString returns null for a missing key.
     */
    String userName = "admin";
    String mUrl = "";
    String recordId = "";
    String mFieldName = "Consult";
    /**
     * Static, so one instance is shared by every SignFragment in the process; saveRevision uses
     * webRevisionEx only while this is null.
     */
    public static iAppRevision_iWebRevision webRevision ;
    public static iAppRevision_iWebRevisionEx webRevisionEx ;
    /**
     * Creates and registers webRevision only on the first call. Later calls return the existing
     * instance without calling setCopyRight again, so only the first name is passed to it.
     */
    private iAppRevision initWebRevision(String url,String name){
        if(SignFragment.webRevision==null){
            SignFragment.webRevision = new iAppRevision_iWebRevision();
            SignFragment.webRevision.setCopyRight(this.getActivity(),
                    "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLCV2xlR41ZNMtmWy2wytY5tujYgPGwp68r99JvH6kVtiArtgkdQH7aDYWU8XeVRIBCq8samDmkH1oiGIht5xEwuFMd3V+B6FuTy2aUAahAinKY+zGld1k4DgsHA/Da6OWJ+2Q9UQNdyHB2KOkm/ZIpVQ9PW1waQ44Wyx97rcHxfA6ZrJXaGett5dn6pZWrNH3Ie1HWPVA24JpzIVB9QYoOczZ6PzW00XssjUrFarnaGe0nbQTLOk6RFlLOgKOxzl2A0RqAW+NkrCEJ5meyRqSeRCtbjrCMyHGzvN32HsGB2ugSOimMBZXAWJyoNec+zKVcD2Glj6zYWgheDUwyPPfpOdEmniDQrad2QGrp4OhyH4wulfKSsWWbCTyPbOleVQenwGBxbb+c/6f8a64N4TtJA==",
                    name);
        }
        return  SignFragment.webRevision;
    }


    /**
     * Every key is written here, so when the fragment is built this way onCreate's per-key
     * defaults never apply; only a zero webWidth is replaced there.
     */
    public static SignFragment newInstance(int maxWidth, int maxHeight,int webWidth,int webHeight, int pen_type, int penColor, int pen_width, boolean add_stamp, String stamp_string, int orientation,String userName,String url,String recordId,String fieldName){
        SignFragment fragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MAX_WIDTH, maxWidth);
        bundle.putInt(EXTRA_MAX_HEIGHT, maxHeight);
        bundle.putInt(EXTRA_PEN_TYPE, pen_type);
        bundle.putInt(EXTRA_PEN_COLOR, penColor);
        bundle.putInt(EXTRA_PEN_WIDTH, pen_width);
        bundle.putBoolean(EXTRA_ADD_STAMP, add_stamp);
        bundle.putString(EXTRA_STAMP_STRING, stamp_string);

        bundle.putInt(EXTRA_WEB_WIDTH, webWidth);
        bundle.putInt(EXTRA_WEB_HEIGHT,webHeight);

        bundle.putInt(EXTRA_ORIENTATION, orientation);
        bundle.putString(EXTRA_USER_NAME, userName);
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_RECORD_ID, recordId);
        bundle.putString(EXTRA_FIELD_NAME, fieldName);
        fragment.setArguments(bundle);
        return fragment;
    }

    //保存数据
    final void saveRevision(String url,String recordId,String name,String fieldName,Bitmap bitmap){
        // The two library classes take the same data in different argument orders. Each calls
        // updateDoc only when its saveRevision returns true.
        if(SignFragment.webRevision!=null){
            if(SignFragment.webRevision.saveRevision(recordId, url, bitmap, fieldName,name, null, false))
                SignFragment.webRevision.updateDoc(url, name,recordId);
        }
        else{
            DisplayMetrics dm = new DisplayMetrics();
            String density = dm.density+"";
            if(SignFragment.webRevisionEx.saveRevision(url, recordId, name, fieldName, bitmap, "0", density))//URL path, recordId,userName,fieldName,signBm,   "0",密度
                SignFragment.webRevisionEx.updateDoc(url, name,recordId);
        }
    }

    private void initViews(View view){

        revisionView = (iAppRevisionView)view.findViewById(R.id.revision_view);
        revisionView.setCopyRight(this.getActivity(),
                "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLCV2xlR41ZNMtmWy2wytY5tujYgPGwp68r99JvH6kVtiArtgkdQH7aDYWU8XeVRIBCq8samDmkH1oiGIht5xEwuFMd3V+B6FuTy2aUAahAinKY+zGld1k4DgsHA/Da6OWJ+2Q9UQNdyHB2KOkm/ZIpVQ9PW1waQ44Wyx97rcHxfA6ZrJXaGett5dn6pZWrNH3Ie1HWPVA24JpzIVB9QYoOczZ6PzW00XssjUrFarnaGe0nbQTLOk6RFlLOgKOxzl2A0RqAW+NkrCEJ5meyRqSeRCtbjrCMyHGzvN32HsGB2ugSOimMBZXAWJyoNec+zKVcD2Glj6zYWgheDUwyPPfpOdEmniDQrad2QGrp4OhyH4wulfKSsWWbCTyPbOleVQenwGBxbb+c/6f8a64N4TtJA==");

        // Pen size comes from getSignHeight, so webWidth and penWidth must already be set;
        // onCreate sets them before onCreateView runs.
        revisionView.configSign(penColor, getSignHeight(), penType);

        revisionView.setFieldName(mFieldName);
        if(addStamp)
            revisionView.setStampText(stampString);

        revisionView.useWriteSign();

        clearButton = (TextView) view.findViewById(R.id.clear);
        penButton = (TextView) view.findViewById(R.id.pen);
        imageView  = (ImageView) view.findViewById(R.id.image);

        clearButton.setOnClickListener(this);

        penButton.setOnClickListener(this);
    }

    /**
     * Scales penWidth by the ratio of the screen's extent to webWidth: width at 0 and 180 degrees,
     * height at 90 and 270. For example, a 1080 px screen with webWidth 540 gives 2.0, so pen
     * width 10 becomes 20. The int cast truncates, so 1080/1000 with width 10 gives 10.8 and then
     * 10.
     */
    private int getSignHeight(){

        int height = 0;
        int maxEditHeight = DisplayUtils.getScreenHeight(this.getContext());
        //第一步应该根据webWidth 获取缩放比

        int maxEditWidth = DisplayUtils.getScreenWidth(this.getContext());
        // Decides by the display's current rotation, not by mOrientation or the orientation in the
        // Configuration.
        int orientation = this.getActivity().getWindowManager().getDefaultDisplay().getRotation();
        switch( orientation )
        {
            case Surface.ROTATION_0:
                //返回水平方向缩放比例

                //根据screenWidth，webWidth(水平放向)获取缩放比
                float hp = maxEditWidth*1.0F/webWidth;
                //根据比例缩放防线
                int penHeight = (int) (hp*penWidth);
                height = penHeight;
                break;
            case Surface.ROTATION_90:
                //返回竖直方向缩放比例
                //根据screenHeight,webWidth获取缩放比
                float vp = maxEditHeight*1.0F/webWidth;
                //按比例缩放防线
                int penHeight2 = (int) (vp*penWidth);
                height = penHeight2;
                break;

            case Surface.ROTATION_180:
                //返回水平方向缩放比例
                //根据screenWidth，webWidth(水平放向)获取缩放比
                float v2 = maxEditWidth*1.0F/webWidth;
                //根据比例缩放防线
                int penHeight3 = (int) (v2*penWidth);
                height = penHeight3;
                break;
            case Surface.ROTATION_270:
                //返回竖直方向缩放比例
                //根据screenHeight,webWidth获取缩放比
                float v3 = maxEditHeight*1.0F/webWidth;
                //按比例缩放防线
                int penHeight4 = (int) (v3*penWidth);
                height = penHeight4;

                break;
        }
        return height;
    }

    /**
     * Closes the signing page without saving; the host activity finishes with no result.
     */
    final void closePage() {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, and then nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The loading dialog is shown before SaveTask starts; SaveTask's success and fail are what
     * dismiss it.
     */
    final void submit() {
        LoadingDialog.getInstance().show(this.getActivity(), "");
        AsyncExecutor.executeDefault(null, new SaveTask(this));

    }

    /**
     * The left button reads sign_close unless the host intent carries a non-empty
     * BUNDLE_TITLEBAR_TITLE extra. Both buttons are enabled and routed through LeftClickListener
     * and RightClickListener.
     */
    protected void initTitleBar() {
        mTitleBar.setBtnStyleDark(true);
        leftBtnText =  getString(R.string.sign_close);
        if (getActivity().getIntent() != null) {
            String btnTypeStr = getActivity().getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
            if (!TextUtils.isEmpty(btnTypeStr)) {
                leftBtnText = btnTypeStr;
            }
        }

        mTitleBar.setLeftBtnText(leftBtnText);
        mTitleBar.setLeftBtnEnable(true);
        mTitleBar.setRightBtnText(R.string.sign_save);

        mTitleBar.setRightBtnEnable(true);
        mTitleBar.setTopTitle(R.string.sign_title);


        mTitleBar.setTopLeftClickListener(new LeftClickListener(this));
        mTitleBar.setTopRightClickListener(new RightClickListener(this));

    }


    /**
     * The title bar is looked up in the activity's layout, not the fragment's; without it, no
     * close or save buttons get wired. This runs from onResume, so each resume sets the bar up
     * again with new listeners.
     */
    protected void bindTitleBar(Activity activity) {
        mTitleBar = (TitleBar) activity.findViewById(R.id.titlebar);
        if (mTitleBar != null) {
            initTitleBar();
        }
    }
    /**
     * Only the clear label has an action here, and it wipes the drawing.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.clear:
                this.revisionView.clearSign();
                break;
        }
    }

    /**
     * Both orientations recompute the pen size so the stroke keeps its scale against webWidth
     * after rotation; any other orientation value leaves the view unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横向
                revisionView.configSign(penColor, getSignHeight(), penType);

                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖向
                revisionView.configSign(penColor, getSignHeight(), penType);
                break;
        }
    }
    /**
     * Reads the arguments into fields, falling back to the screen size, pen type 0, black and pen
     * width 10. It then applies the orientation request and creates the shared webRevision.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_MAX_WIDTH = DisplayUtils.getScreenWidth(this.getContext());
        DEFAULT_MAX_HEIGHT = DisplayUtils.getScreenHeight(this.getContext());

        if (getArguments() != null) {
            mMaxWidth  = getArguments().getInt(EXTRA_MAX_WIDTH, DEFAULT_MAX_WIDTH);
            maxHeight = getArguments().getInt(EXTRA_MAX_HEIGHT, DEFAULT_MAX_HEIGHT);

            webWidth = getArguments().getInt(EXTRA_WEB_WIDTH, DEFAULT_MAX_WIDTH);
            // getSignHeight divides by webWidth, so a zero value is replaced by the screen width.
            if(webWidth==0){
                webWidth = DisplayUtils.getScreenWidth(this.getContext());
            }
            if(webHeight==0){
                webHeight = DisplayUtils.getScreenHeight(this.getContext());
            }
            webHeight = getArguments().getInt(EXTRA_WEB_HEIGHT, DEFAULT_MAX_HEIGHT);

            penType= getArguments().getInt(EXTRA_PEN_TYPE, 0);
            penColor= getArguments().getInt(EXTRA_PEN_COLOR, Color.BLACK);
            penWidth = getArguments().getInt(EXTRA_PEN_WIDTH, 10);

            // getBoolean returns false when the key is absent.
            addStamp = getArguments().getBoolean(EXTRA_ADD_STAMP);
            stampString = getArguments().getString(EXTRA_STAMP_STRING);
            mOrientation = getArguments().getInt(EXTRA_ORIENTATION);
            userName = getArguments().getString(EXTRA_USER_NAME);
            mUrl= getArguments().getString(EXTRA_URL);
            recordId= getArguments().getString(EXTRA_RECORD_ID);
            mFieldName= getArguments().getString(EXTRA_FIELD_NAME);
        } else {
            mMaxWidth = DEFAULT_MAX_WIDTH;
            maxHeight = DEFAULT_MAX_HEIGHT;
            webWidth =  DEFAULT_MAX_WIDTH;
            webHeight =  DEFAULT_MAX_HEIGHT;
            penType = 0;
            penColor = Color.BLACK;
            penWidth = 10;
            mOrientation = 0;
        }
        // Codes other than 0, 1 and 2 leave the activity's requested orientation unchanged.
        switch (mOrientation){
            case 0:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case 1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        // A retained instance keeps these fields when the activity is recreated, and this onCreate
        // setup does not run again.
        setRetainInstance(true);
        initWebRevision(mUrl,userName);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews needs the inflated layout and the fields filled in onCreate, which has already
        // run.
        final View rootView = inflater.inflate(R.layout.fag_sign,container,false);
        initViews(rootView);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        bindTitleBar(getActivity());
    }
}
