/*
 * Confirmation dialog for relaying content to people or a group, built on BaseDialog with the
 * mydialog_relay layout. initViews binds the title, a four-slot avatar grid, a single large
 * avatar, a content line and two buttons, and wires the buttons to listeners that read
 * leftCallback, rightCallback and autoDismiss from this dialog. showRelayDialog then shows the
 * dialog and fills it: the title, a content line built from the group name and a count, avatars
 * from the participant list or else the confirm list, and the button texts and callbacks. The
 * right button dismisses the dialog only while autoDismiss is true.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.List;

/**
 * 转发确认对话框，显示人员头像和转发内容
 */
public class RelayDialog extends BaseDialog {

    protected TextView leftButton;
    protected View buttonDivider;
    protected TextView rightButton;
    protected ProgressBar progressBar;
    /**
     * Saved in initViews so the two-button layout can restore it after a one-button call has
     * swapped in the single-button background.
     */
    private Drawable rightButtonDefaultBackground;
    protected OnButtonClickListener leftCallback = null;
    protected OnButtonClickListener rightCallback = null;

    ImageView avatarViews[];
    ImageView singleAvatar;
    TextView contentText2;
    /**
     * IDs of the four grid slots in display order; avatarViews is built from them.
     */
    final int[] photoIds = new int[]{
            R.id.message_item_iv_photo1,
            R.id.message_item_iv_photo2,
            R.id.message_item_iv_photo3,
            R.id.message_item_iv_photo4,
    };
    protected boolean autoDismiss = true;

    public RelayDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mydialog_relay;
    }

    @Override
    public void initViews() {
        super.contentText = (TextView) findViewById(R.id.mydialog_title);
        avatarViews = new ImageView[photoIds.length];
        for (int i = 0; i < photoIds.length; i++) {
            avatarViews[i] = (ImageView) findViewById(photoIds[i]);
            // All grid slots start hidden; showRelayDialog and fillRelayPhotos make the needed
            // ones visible.
            avatarViews[i].setVisibility(View.GONE);
        }
        singleAvatar = (ImageView) findViewById(R.id.single_person_phone);
        contentText2 = (TextView) findViewById(R.id.confirm_content);
        leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
        buttonDivider = (View) findViewById(R.id.mydialog_btn_diver);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        rightButtonDefaultBackground = rightButton.getBackground();

        progressBar = (ProgressBar) findViewById(R.id.mydialog_progressBar);

        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
    }

    private void fillRelayPhotos(List<PersonDetail> participantList, String groupName) {
        final int relaySize = participantList.size();
        // At most four avatars are shown, but the content line below uses the full list size.
        final int perCount = relaySize > 4 ? 4 : relaySize;
        String photoUrl = null;

        for (int i = 0; i < 4; i++) {
            ImageView photoImage = avatarViews[i];
            if (i < perCount) {
                PersonDetail temp = participantList.get(i);
                if (temp != null) {
                    photoUrl = temp.photoUrl;
                }
                photoImage.setVisibility(View.VISIBLE);
                photoUrl = ImageLoaderUtils.appendSpecParam(photoUrl, 180);
                ImageLoaderUtils.displayCircle(mContext, photoUrl, photoImage);
            } else {

                // With two or more avatars shown, empty slots stay INVISIBLE so the grid keeps its
                // spacing; with one or none they are GONE.
                if (perCount > 1)
                    photoImage.setVisibility(View.INVISIBLE);
                else {
                    photoImage.setVisibility(View.GONE);
                }

            }
        }
        contentText2.setText(mContext.getString(R.string.mydialog_relay_content, groupName, relaySize));
    }

    public void showRelayDialog(String title, List<PersonDetail> participantList, int relaySize, List<PersonDetail> confirmUserIds, String groupName, String leftButtonText, OnButtonClickListener leftListener,
                                String rightButtonText, OnButtonClickListener rightListener) {

        try {
            // A failure to show is only logged, and the views are still filled.
            show();
        } catch (Exception e) {
            DebugLog.info("MyDialog", "mydialog info error：" + e.getMessage());
        }
        if (TextUtils.isEmpty(title)) {
            setContentVisibility(View.GONE);
        } else {
            setContentVisibility(View.VISIBLE);
            setContentText(title);
        }

        // Count choice: a positive relaySize wins; otherwise a non-null confirm list gives its
        // size; otherwise -1 shows only the group name; anything else shows 0. For example,
        // relaySize 0 with three confirm users gives the count 3. An empty group name leaves the
        // line as it was.
        if (!TextUtils.isEmpty(groupName)) {
            if (relaySize > 0) {
                contentText2.setText(mContext.getString(R.string.mydialog_relay_content, groupName, relaySize));
            } else if (confirmUserIds != null) {
                contentText2.setText(mContext.getString(R.string.mydialog_relay_content, groupName, confirmUserIds == null ? 0 : confirmUserIds.size()));
            } else if (relaySize == -1) {
                contentText2.setText(groupName);
            } else {
                contentText2.setText(mContext.getString(R.string.mydialog_relay_content, groupName, 0));
            }
        }


        // participantList must not be null. When it is empty, avatars come from the confirm list,
        // and fillRelayPhotos also rewrites the content line with that list's size.
        if (participantList.size() == 0) {
            if (confirmUserIds != null && confirmUserIds.size() == 1) {
            }
            if (confirmUserIds != null && confirmUserIds.size() > 0) {
                fillRelayPhotos(confirmUserIds, groupName);
            }
        } else {
            if (participantList == null || participantList.size() == 0) {
                return;
            }
            final int perCount = participantList.size() > 4 ? 4 : participantList.size();
            ImageView photoImage;
            String photoUrl = null;
            // One participant gets the large rounded avatar with the default placeholder and the
            // grid is hidden; two or more use the grid with up to four images, and the unused
            // slots are GONE.
            if (participantList.size() == 1) {
                PersonDetail temp = participantList.get(0);
                if (temp != null) {
                    photoUrl = temp.photoUrl;
                }
                singleAvatar.setVisibility(View.VISIBLE);
                findViewById(R.id.message_item_ly_photo).setVisibility(View.GONE);
                photoUrl = ImageLoaderUtils.appendSpecParam(photoUrl, 180);
                ImageLoaderUtils.displayRounded(mContext, photoUrl, singleAvatar, R.drawable.common_img_userpic_normal, false, 90);
            } else {
                singleAvatar.setVisibility(View.GONE);
                findViewById(R.id.message_item_ly_photo).setVisibility(View.VISIBLE);
                avatarViews[0].setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    photoImage = avatarViews[i];
                    if (i < perCount) {
                        PersonDetail temp = participantList.get(i);
                        if (temp != null) {
                            photoUrl = temp.photoUrl;
                        }
                        photoImage.setVisibility(View.VISIBLE);
                        photoUrl = ImageLoaderUtils.appendSpecParam(photoUrl, 180);
                        ImageLoaderUtils.display(mContext, photoUrl, photoImage, R.drawable.common_img_userpic_normal);
                    } else {
                        photoImage.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Without left text only the right button shows, on the single-button background; with it,
        // the divider returns and the saved default background is restored.
        if (TextUtils.isEmpty(leftButtonText)) {
            setLeftButtonVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            setRightButtonBackground(R.drawable.selector_mydialog_btn_single);
        } else {
            setLeftButtonVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
            rightButton.setBackgroundDrawable(rightButtonDefaultBackground);
            setLeftButtonText(leftButtonText);
        }


        if (TextUtils.isEmpty(rightButtonText)) {
            setRightButtonVisibility(View.GONE);
        } else {
            setRightButtonVisibility(View.VISIBLE);
            setRightButtonText(rightButtonText);
        }

        // Callbacks are stored last; the button listeners read them only when clicked.
        leftCallback = leftListener;
        rightCallback = rightListener;
    }

    /**
     * These setters do nothing until initViews has bound the buttons.
     */
    public void setLeftButtonText(String text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    public void setRightButtonBackground(int resource) {
        if (rightButton != null) {
            rightButton.setBackgroundResource(resource);
        }
    }

}
