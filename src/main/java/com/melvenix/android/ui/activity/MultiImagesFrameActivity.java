/*
 * Shows a full-screen, swipeable gallery of images. It is built either from a "pictures" extra of
 * PictureInfo entries or from a GalleryImage list plus a public id, and offers buttons for a
 * more-actions menu, viewing the original, editing and going back. onCreate reads the intent
 * extras into flags and imageList, then setupViews wires the KDGalleryView and applies the button
 * visibility rules. onPageChanged applies those rules again on every swipe. The more button or an
 * item action runs showImageMenu, which either passes a locally found file to saveImageAt or opens
 * the bottom dialog. The static instance and launchContext are cleared in onDestroy only while
 * this object is still the registered instance.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.glide.cache.FileNameGenerator;
import com.melvenix.android.glide.cache.Md5FileNameGenerator;
import com.melvenix.android.glide.common.GlideCacheUtil;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.TouchView.KDGalleryView;
import ru.truba.touchgallery.TouchView.KDUrlTouchImageView;

public class MultiImagesFrameActivity extends KDBaseActivity implements View.OnClickListener, KDGalleryView.OnItemChangeListener {
    /**
     * Set only by startWithOptions. The edit button starts the editor only when this holds a
     * ChatActivity. Being static, it keeps that activity referenced until onDestroy clears it.
     */
    public static Context launchContext = null;

    /**
     * Assigned in onCreate and returned by getInstance. onDestroy clears it only if it still
     * points at this object, so a newer gallery's registration survives an older one being
     * destroyed.
     */
    public static MultiImagesFrameActivity instance = null;
    private String publicId;
    KDGalleryView galleryView = null;
    BottomListDialog actionDialog = null;
    private boolean showButtons;
    private boolean showIndex;
    private boolean showImageEdit;
    private boolean canSave;
    private boolean showSaveOrShare;
    private boolean fromJsBridge = false;
    private boolean showOriginalBtn;
    /**
     * The list handed to galleryView. On the GalleryImage-list path it is the same object as
     * imageInfoList, and setupViews may also point imageInfoList at it, so writes through either
     * field change the displayed items.
     */
    ArrayList<ru.truba.touchgallery.model.GalleryImage> imageList = null;
    private int currentIndex = 0;
    List<Integer> menuItems = null;
    private boolean fromColleague = false;
    private boolean fromUserInfo = false;
    private boolean unusedFlag = false;
    private int requestId;
    private int pauseRequestId = -1;
    /**
     * Turns an image URL into the file name under FileUtil.imageDir where showImageMenu looks for
     * a local copy before falling back to the Glide cache.
     */
    FileNameGenerator urlEncoder = new Md5FileNameGenerator();
    String menuTitle = null;
    boolean shareEnabled = false;
    private GroupInfo group = null;
    private ArrayList<ru.truba.touchgallery.model.PictureInfo> pictures = null;
    private ArrayList<ru.truba.touchgallery.model.GalleryImage> imageInfoList = null;

    /**
     * Does nothing when buttons are off, when the current page index is past the end of imageList,
     * or when the current item has isSecFile set. The menu list is rebuilt on every call and
     * shareEnabled is reset first, so entries never pile up across calls.
     */
    private void showImageMenu() {
        if (this.showButtons) {
            int currentItem = this.galleryView.getCurrentItem();
            if (this.imageList != null && this.imageList.size() - 1 >= currentItem && !this.imageList.get(currentItem).isSecFile) {
                if (this.actionDialog == null) {
                    this.actionDialog = new BottomListDialog(this);
                }
                this.menuItems = new ArrayList<>();
                this.shareEnabled = false;
                // Only fromServer values 1 and 0 get the share entries. A JS-bridge launch with
                // buttons has fromServer set to -1 in setupViews, so its menu holds only the
                // optional save entry and cancel.
                if ((1 == this.imageList.get(currentItem).fromServer || this.imageList.get(currentItem).fromServer == 0) && this.showSaveOrShare) {
                    this.shareEnabled = true;
                    // Group types 3 through 8 inclusive take the first-participant branch. Any
                    // other group type falls through to the share-mode check.
                    if (this.group != null && this.group.groupType >= 3 && this.group.groupType <= 8) {
                        // Forwarding in these group types depends on the first participant's permission
                        List<PersonDetail> paticipant = this.group.paticipant;
                        if (paticipant != null && paticipant.size() > 0 && paticipant.get(0).isCanShareInside()) {
                            this.menuItems.add(Integer.valueOf(R.string.titlebar_popupwinodw_item_zf));
                        }
                    } else if (("0".equals(ShellPreferences2.getInstance().getShareMode())
                            || "2".equals(ShellPreferences2.getInstance().getShareMode())) && this.group != null) {
                        // Outside those group types, titlebar_popupwinodw_item_zf is offered only
                        // when the share mode is "0" or "2" and a group was passed in.
                        // titlebar_popupwinodw_item_sc is then added in either case.
                        this.menuItems.add(Integer.valueOf(R.string.titlebar_popupwinodw_item_zf));
                    }
                    this.menuItems.add(Integer.valueOf(R.string.titlebar_popupwinodw_item_sc));
                }
                // First tries imageDir plus the generated name. If no file exists there, the Glide
                // cache file for the same URL is used instead.
                String path = FileUtil.imageDir + this.urlEncoder.generate(this.imageList.get(currentItem).mUrl);
                File file = new File(path);
                if (file == null || !file.exists()) {
                    file = GlideCacheUtil.getCacheFile(this, this.imageList.get(currentItem).mUrl);
                }
                if (this.canSave) {
                    this.menuItems.add(Integer.valueOf(R.string.save_to_local));
                }
                // Cancel is always the last entry, after the optional share and save entries.
                this.menuItems.add(Integer.valueOf(R.string.btn_dialog_cancel));
                // menuItems is fully built before either branch runs. A local file goes to
                // saveImageAt with its absolute path, otherwise the dialog opens directly with the
                // built list.
                if (file != null && file.exists()) {
                    saveImageAt(file.getAbsolutePath(), currentItem);
                } else {
                    showMenuDialog(currentItem);
                }
            }
        }
    }

    /**
     * Needs imageList to be non-null, since setImages and the loops below read it. Text sizes use
     * unit 0 (TypedValue.COMPLEX_UNIT_PX) to match getDimensionPixelSize, which returns pixels.
     */
    private void setupViews() {
        this.galleryView = (KDGalleryView) findViewById(R.id.gallery);
        if (this.fromUserInfo) {
            this.galleryView.getMulti_images_frame_root().setBackgroundColor(getResources().getColor(R.color.full_black));
        }
        this.galleryView.saveButton.setText(getString(R.string.more));
        this.galleryView.saveButton.setTextColor(getResources().getColor(R.color.more_textcolor));
        this.galleryView.saveButton.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.common_font_fs3));
        this.galleryView.saveButton.setBackgroundResource(R.drawable.mutil_image_moreback);
        this.galleryView.editButton.setText(getString(R.string.edition));
        this.galleryView.editButton.setTextColor(getResources().getColor(R.color.more_textcolor));
        this.galleryView.editButton.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.common_font_fs3));
        Drawable drawable = getResources().getDrawable(R.drawable.mutil_img_edit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.galleryView.editButton.setCompoundDrawablePadding(20);
        this.galleryView.editButton.setCompoundDrawables(drawable, null, null, null);
        // INVISIBLE rather than GONE keeps the edit button's layout space when editing is off. A
        // click listener is attached only when the button is shown.
        if (this.showImageEdit) {
            this.galleryView.editButton.setVisibility(View.VISIBLE);
            this.galleryView.editButton.setOnClickListener(this);
        } else {
            this.galleryView.editButton.setVisibility(View.INVISIBLE);
        }
        this.galleryView.originalButton.setText(getResources().getString(R.string.look_original_picture));
        this.galleryView.originalButton.setTextColor(getResources().getColor(R.color.more_textcolor));
        this.galleryView.originalButton.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.common_font_fs3));
        this.galleryView.originalButton.setBackgroundResource(R.drawable.mutil_image_moreback);
        this.galleryView.indicatorText.setTextColor(getResources().getColor(R.color.primary_light_fc6));
        this.galleryView.indicatorText.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.common_font_fs2));
        this.galleryView.indicatorText.setBackgroundResource(R.drawable.pic_tip_number);
        this.galleryView.saveButton.setOnClickListener(this);
        this.galleryView.originalButton.setOnClickListener(this);
        this.galleryView.backButton.setOnClickListener(this);
        this.galleryView.setImageLoader(ImageLoaderUtils.createImageCache());
        this.galleryView.setOnItemChangeListener(this);
        this.galleryView.setImages(this.imageList);
        this.galleryView.setCurrentIndex(this.currentIndex);
        // Marks every item fromServer = 1 and sets idOnServer to the last path segment of mUrl.
        // For example, "x/y/abc123" gives "abc123", and "x/y/" gives "y" because split drops
        // trailing empty strings. A URL with no "/" keeps its idOnServer.
        if (this.showOriginalBtn) {
            this.galleryView.saveButton.setVisibility(View.GONE);
            this.galleryView.originalButton.setVisibility(View.VISIBLE);
            this.imageInfoList = this.imageList;
            for (int i = 0; i < this.imageList.size(); i++) {
                this.imageInfoList.get(i).fromServer = 1;
                if (!TextUtils.isEmpty(this.imageInfoList.get(i).mUrl) && this.imageInfoList.get(i).mUrl.contains("/")) {
                    String[] split = this.imageInfoList.get(i).mUrl.split("/");
                    this.imageInfoList.get(i).idOnServer = split[split.length - 1];
                }
            }
        }
        // Pairs item i of imageList with item i of pictures to set isGifType, which holds when
        // onCreate built imageList one-to-one from pictures.
        if (this.fromJsBridge && this.showButtons) {
            this.galleryView.saveButton.setVisibility(View.VISIBLE);
            this.imageInfoList = this.imageList;
            for (int i = 0; i < this.imageList.size(); i++) {
                this.imageInfoList.get(i).fromServer = -1;
                this.imageInfoList.get(i).isGifType = "image/gif".equals(this.pictures.get(i).contentType) ? 1 : 0;
            }
        }
        // With buttons off, both buttons are hidden whatever the branches above set.
        if (!this.showButtons) {
            this.galleryView.saveButton.setVisibility(View.GONE);
            this.galleryView.originalButton.setVisibility(View.GONE);
        }
        // With showIndex on, the index badge indicatorText keeps its default visibility. Otherwise it is
        // hidden.
        if (this.showIndex) {
            return;
        }
        this.galleryView.indicatorText.setVisibility(View.GONE);
    }

    /**
     * Returns null when no gallery is alive or after the registered one was destroyed.
     */
    public static MultiImagesFrameActivity getInstance() {
        return instance;
    }

    /**
     * Same as startWithExtras with fromColleague false.
     */
    public static void start(Activity activity, String publicId, ArrayList<ru.truba.touchgallery.model.GalleryImage> images, int i) {
        startWithExtras(activity, publicId, images, i, false);
    }

    /**
     * Sends no "pictures" extra, so onCreate takes the publicId and GalleryImage-list path. The
     * extra keys must match the strings read in onCreate exactly.
     */
    public static void startWithExtras(Activity activity, String publicId, ArrayList<ru.truba.touchgallery.model.GalleryImage> images, int i, boolean fromColleague) {
        Intent intent = new Intent();
        intent.setClass(activity, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicId);
        intent.putExtra("extra_imageinfo_list", images);
        intent.putExtra("extra_forward_isfromcolleague", fromColleague);
        intent.putExtra("click_positon", i);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Also stores the calling activity in launchContext, which the edit button needs. Flags not
     * passed here, such as extra_buttons and extra_index, take onCreate's defaults.
     */
    public static void startWithOptions(Activity activity, String publicId, ArrayList<ru.truba.touchgallery.model.GalleryImage> images, int i, boolean fromColleague, boolean canSave, boolean showSaveOrShare, GroupInfo groupInfo, boolean showImageEdit) {
        Intent intent = new Intent();
        launchContext = activity;
        intent.setClass(activity, MultiImagesFrameActivity.class);
        intent.putExtra("extra_publicId", publicId);
        intent.putExtra("extra_imageinfo_list", images);
        intent.putExtra("extra_forward_isfromcolleague", fromColleague);
        intent.putExtra("isCanSave", canSave);
        intent.putExtra("isShowSaveOrShare", showSaveOrShare);
        intent.putExtra("Group", groupInfo);
        intent.putExtra("SHOW_IAMGE_EDIT", showImageEdit);
        intent.putExtra("click_positon", i);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    final void requestAccess(String text) {
        com.google.zxing.g.QrCodeJobFactory.create(this, 2, text).setListener(new QrAnalysisFailedCallback(this));
    }

    /**
     * Wraps one URL in a one-item pictures list with content type "image/jpg", buttons on and the
     * index badge off. An empty or null URL does nothing. No extra_from_js_bridge is sent, so
     * onCreate converts the list with ImageUtils.convertToImages.
     */
    public static void openPicture(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            ru.truba.touchgallery.model.PictureInfo pictureInfo = new ru.truba.touchgallery.model.PictureInfo();
            pictureInfo.original_pic = url;
            pictureInfo.contentType = "image/jpg";
            ArrayList pictureList = new ArrayList(1);
            pictureList.add(pictureInfo);
            Intent intent = new Intent(activity, MultiImagesFrameActivity.class);
            intent.putExtra("click_positon", 0);
            intent.putExtra("pictures", pictureList);
            intent.putExtra("extra_buttons", true);
            intent.putExtra("extra_index", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the same intent as openPicture.
     */
    public static void previewPicture(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            ru.truba.touchgallery.model.PictureInfo pictureInfo = new ru.truba.touchgallery.model.PictureInfo();
            pictureInfo.original_pic = url;
            pictureInfo.contentType = "image/jpg";
            ArrayList pictureList = new ArrayList(1);
            pictureList.add(pictureInfo);
            Intent intent = new Intent(activity, MultiImagesFrameActivity.class);
            intent.putExtra("click_positon", 0);
            intent.putExtra("pictures", pictureList);
            intent.putExtra("extra_buttons", true);
            intent.putExtra("extra_index", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Needs actionDialog and menuItems, which showImageMenu creates. i is passed to
     * MultiImagesMenuListener as the index of the image the menu was opened for.
     */
    final void showMenuDialog(int i) {
        this.actionDialog.showWithValues(this.menuItems, new MultiImagesMenuListener(this, i));
        this.actionDialog.show();
    }

    /**
     * The same new list object is given both to the executor and to MessageLoadCallback, so both
     * work on one shared list.
     */
    final void fetchImageList(int i) {
        ArrayList arrayList = new ArrayList();
        AsyncExecutor.getInstance();
        AsyncExecutor.executeDefault(arrayList, new MessageLoadCallback(this, i, arrayList));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.activity_multiimage);
        // click_positon picks the starting page and becomes the index used to check the pictures
        // entry below.
        this.currentIndex = getIntent().getIntExtra("click_positon", -1);
        this.fromUserInfo = getIntent().getBooleanExtra("intent_is_from_userinfo", false);
        this.fromJsBridge = getIntent().getBooleanExtra("extra_from_js_bridge", false);
        this.group = (GroupInfo) getIntent().getSerializableExtra("Group");
        this.showImageEdit = getIntent().getBooleanExtra("SHOW_IAMGE_EDIT", false);
        this.pictures = (ArrayList) getIntent().getSerializableExtra("pictures");
        // The pictures path is taken only when the list is non-empty, longer than the index and
        // holds a non-null entry at it. Otherwise onCreate falls back to the GalleryImage list
        // from extra_imageinfo_list.
        if (this.pictures != null && !this.pictures.isEmpty() && this.pictures.size() > this.currentIndex
                && this.pictures.get(this.currentIndex) != null) {
            // JS-bridge launches build GalleryImage objects here. Other launches go through
            // ImageUtils.convertToImages.
            if (this.fromJsBridge) {
                ArrayList<ru.truba.touchgallery.model.GalleryImage> galleryImages = new ArrayList<>();
                for (ru.truba.touchgallery.model.PictureInfo next : this.pictures) {
                    ru.truba.touchgallery.model.GalleryImage galleryImage = new ru.truba.touchgallery.model.GalleryImage();
                    galleryImage.mName = next.fileName;
                    // For JS-bridge pictures mUrl starts as the thumbnail. The original is kept
                    // separately and swapped in by onPageChanged once cached.
                    galleryImage.mUrl = next.thumbnail_pic;
                    galleryImage.orignalUrl = next.original_pic;
                    galleryImage.mContentType = next.contentType;
                    galleryImage.mSize = next.size_pic;
                    galleryImages.add(galleryImage);
                }
                this.imageList = galleryImages;
            } else {
                this.imageList = ImageUtils.convertToImages(this.pictures);
            }
        } else {
            this.publicId = getIntent().getStringExtra("extra_publicId");
            this.imageInfoList = (ArrayList) getIntent().getSerializableExtra("extra_imageinfo_list");
            if (this.imageInfoList == null || this.imageInfoList.size() <= 0) {
                // Returning before the flags and setupViews means no views are wired for an empty
                // launch.
                finish();
                return;
            }
            for (ru.truba.touchgallery.model.GalleryImage next2 : this.imageInfoList) {
                // Only items without an mUrl are filled in. The content type comes from isGifType,
                // the display URL is sized to PhotoSize.LARGE_SIZE, and the original URL is built
                // from idOnServer.
                if (TextUtils.isEmpty(next2.mUrl)) {
                    next2.mContentType = next2.isGifType == 1 ? "image/gif" : "image/png";
                    next2.mUrl = ImageUtils.buildGalleryUrl(next2.fromServer, next2.isGifType, this.publicId, next2.idOnServer, PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y);
                    next2.orignalUrl = ImageLoaderUtils.buildImageUrl(next2.idOnServer, "original");
                }
            }
            this.imageList = this.imageInfoList;
        }
        // These flags must be read before setupViews, which consults them. When absent, buttons,
        // index, canSave and showSaveOrShare default to true, and the original button defaults to
        // false.
        this.showButtons = getIntent().getBooleanExtra("extra_buttons", true);
        this.showIndex = getIntent().getBooleanExtra("extra_index", true);
        this.canSave = getIntent().getBooleanExtra("isCanSave", true);
        this.showSaveOrShare = getIntent().getBooleanExtra("isShowSaveOrShare", true);
        this.fromColleague = getIntent().getBooleanExtra("extra_forward_isfromcolleague", false);
        this.showOriginalBtn = getIntent().getBooleanExtra("extra_ori_btn", false);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        AsyncExecutor.getInstance().getWorkerPool().cancelRequest(this.requestId, true);
        if (instance == this) {
            instance = null;
            launchContext = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the request stored in pauseRequestId is cancelled on pause. requestId is left until
        // onDestroy.
        AsyncExecutor.getInstance().getWorkerPool().cancelRequest(this.pauseRequestId, true);
    }

    @Override
    public void finish() {
        super.finish();
        if (this.fromUserInfo) {
            overridePendingTransition(-1, R.anim.head_out);
        } else {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * i is the new page index. It must be valid for imageList and, on JS-bridge launches, for
     * pictures too. originalButton is hidden first and only shown again by the checks that follow.
     */
    @Override
    public void onPageChanged(int i) {
        this.currentIndex = i;
        this.galleryView.originalButton.setVisibility(View.GONE);
        ArrayList<ru.truba.touchgallery.model.GalleryImage> images = this.imageList;
        if (images != null) {
            if (this.fromJsBridge) {
                // Once the original of a JS-bridge image is cached, mUrl switches from the
                // thumbnail to the original so later loads use it.
                if (ImageLoaderUtils.isCachedImage(this.pictures.get(i).original_pic)) {
                    this.imageList.get(i).mUrl = this.pictures.get(i).original_pic;
                }
            } else if (!ImageUtils.isUrlOriginal(images.get(i), this.publicId) && this.imageList.get(i).isOriginal) {
                this.galleryView.originalButton.setText(getResources().getString(R.string.look_original_picture) + "(" + StringUtil.formatFileSize(String.valueOf(this.imageList.get(i).mSize)) + ")");
                this.galleryView.originalButton.setVisibility(View.VISIBLE);
            }
            // Secret files never get the more button, matching showImageMenu's own isSecFile
            // check.
            if (this.imageList.get(i).isSecFile) {
                this.galleryView.saveButton.setVisibility(View.GONE);
            } else {
                this.galleryView.saveButton.setVisibility(View.VISIBLE);
            }
        }
        if (!this.showButtons) {
            this.galleryView.saveButton.setVisibility(View.GONE);
            this.galleryView.originalButton.setVisibility(View.GONE);
        }
        // These visibility checks run in order and later ones win: showButtons=false hides both
        // buttons, then showOriginalBtn forces originalButton back on, then a JS-bridge launch with buttons
        // forces saveButton on. Reordering them changes what the user sees.
        if (this.showOriginalBtn) {
            this.galleryView.saveButton.setVisibility(View.GONE);
            this.galleryView.originalButton.setVisibility(View.VISIBLE);
        }
        if (this.fromJsBridge && this.showButtons) {
            this.galleryView.saveButton.setVisibility(View.VISIBLE);
        }
        if (this.fromJsBridge) {
            // imageInfoList comes from onCreate's GalleryImage-list path or from setupViews. When
            // it is null, this block leaves the button as set above.
            ArrayList<ru.truba.touchgallery.model.GalleryImage> imageInfos = this.imageInfoList;
            if (imageInfos != null) {
                // For JS-bridge images, originalButton shows the size label only if the size is positive and
                // the original is not yet both displayed and cached. Otherwise it is set INVISIBLE
                // (4), not GONE, so the button keeps its layout space.
                if (imageInfos.get(i).mSize > 0 && (!this.imageList.get(i).mUrl.equals(this.pictures.get(i).original_pic) || !ImageLoaderUtils.isCachedImage(this.pictures.get(i).original_pic))) {
                    this.galleryView.originalButton.setText(getString(R.string.look_original_picture) + "(" + StringUtil.formatFileSize(String.valueOf(this.imageInfoList.get(i).mSize)) + ")");
                    this.galleryView.originalButton.setVisibility(View.VISIBLE);
                    // Returning here keeps the VISIBLE state, so the INVISIBLE line below runs
                    // only when no size label applies.
                    return;
                }
                this.galleryView.originalButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onItemAction(int i) {
        showImageMenu();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the gallery's buttons. Clicks from any other view
        // are ignored.
        if (view == this.galleryView.saveButton) {
            showImageMenu();
        } else if (view == this.galleryView.originalButton) {
            showOriginal();
        } else if (view == this.galleryView.backButton) {
            finish();
        } else if (view == this.galleryView.editButton) {
            // Editing needs a cached file for the current item's mUrl. If the file is missing or
            // its path is empty, a toast is shown and the gallery stays open.
            File cachedImageFile = ImageLoaderUtils.getCachedImageFile(this.imageList.get(this.galleryView.getCurrentItem()).mUrl);
            if (cachedImageFile == null || !cachedImageFile.exists()) {
                Toast.makeText(this, getString(R.string.local_file_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            String absolutePath = cachedImageFile.getAbsolutePath();
            if (TextUtils.isEmpty(absolutePath)) {
                Toast.makeText(this, getString(R.string.local_file_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            // The editor starts only when the launcher was a ChatActivity. It writes to imageDir
            // plus the current millisecond time plus ".png". The gallery finishes whether or not
            // the editor started.
            if (launchContext instanceof ChatActivity) {
                EditImageActivity.start((ChatActivity) launchContext, absolutePath, FileUtil.imageDir + System.currentTimeMillis() + ".png", 8215);
            }
            finish();
        }
    }

    /**
     * Does nothing when imageList is null. Otherwise it replaces the current item's mUrl with an
     * original-image URL, starts the load, and refreshes the pager so the page rebinds to the new
     * URL.
     */
    private void showOriginal() {
        ArrayList<ru.truba.touchgallery.model.GalleryImage> images = this.imageList;
        if (images != null) {
            ImageView imageView = null;
            final int currentItem = this.galleryView.getCurrentItem();
            // By default this builds a gallery URL with fromServer 0 and size 0 by 0. Server items
            // with fromServer 1 use the "original" URL by idOnServer instead, and other JS-bridge
            // items use the picture's original_pic.
            String buildGalleryUrl = ImageUtils.buildGalleryUrl(0, this.imageList.get(currentItem).isGifType, this.publicId, this.imageList.get(currentItem).idOnServer, 0, 0);
            if (this.imageList.get(this.galleryView.getCurrentItem()).fromServer == 1) {
                buildGalleryUrl = ImageLoaderUtils.buildImageUrl(this.imageList.get(currentItem).idOnServer, "original");
            } else if (this.fromJsBridge) {
                buildGalleryUrl = this.pictures.get(currentItem).original_pic;
            }
            if (this.imageList != null) {
                String previousUrl = this.imageList.get(this.galleryView.getCurrentItem()).mUrl;
                int currentIndex = this.currentIndex;
                this.imageList.get(this.galleryView.getCurrentItem()).mUrl = buildGalleryUrl;
                // The current page view is cast to KDUrlTouchImageView. imageView stays null when
                // that view has no ImageView, and it is still passed to the listener.
                ImageView currentImageView = ((KDUrlTouchImageView) this.galleryView.getCurrentView()).getImageView();
                if (currentImageView != null) {
                    imageView = currentImageView;
                }
                ImageLoaderUtils.loadImageWithCallback(this, buildGalleryUrl, R.drawable.no_photo, new ImageLoadProgressListener(this, currentItem, buildGalleryUrl, imageView));
                this.galleryView.pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands the local file path and job type 4 to QrCodeJobFactory and registers a
     * MultiImagesQrCallback that carries the image index i.
     */
    private void saveImageAt(String filePath, final int i) {
        com.google.zxing.g.QrCodeJobFactory.create(this, 4, filePath).setListener(new MultiImagesQrCallback(this, i));
    }
}
