/*
 * Prepares a share confirmation for a group. showConfirmDialog inflates a view with four avatar
 * slots, a content line and a count, then fills it with up to four participant avatars, the
 * content text followed by the group name, and the full participant count. It then asks
 * DialogUtils.createListDialog for the dialog with a title built from confirm_sharing_to and the
 * group name, and with a ShareConfirmButtonListener that calls confirmListener. The context must
 * be an Activity.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.List;

public class ShareConfirmDialog {

    private List<PersonDetail> participants;
    Context mContext;

    ShareConfirmListener confirmListener;

    public ShareConfirmDialog(Context cxt, List<PersonDetail> ps) {
        mContext = cxt;
        participants = ps;
    }

    /**
     * Shows one avatar slot per participant, up to four, and hides the rest; 6 participants fill
     * slots 0 to 3 with count "(6)", while 2 fill slots 0 and 1 and hide 2 and 3.
     */
    private void bindParticipants(String contentTxt, ShareViewHolder holder,
              List<PersonDetail> pds, String groupName) {
        String avatar = null;
        // pds must not be null, since its size is read at once.
        int showImageCount = pds.size();
        if (showImageCount > 4) {
            showImageCount = 4;
        }
        // Runs over all four slots, not just the shown ones, so unused slots are set to GONE.
        for (int i = 0; i < 4; i++) {
            if (i < showImageCount) {
                // Reset for each slot so a null entry loads a null URL, with the default userpic
                // drawable as placeholder, instead of reusing the previous participant's photo.
                avatar = null;
                PersonDetail item = pds.get(i);
                if (item != null) {
                    avatar = item.photoUrl;
                }
                holder.photoViews[i].setVisibility(View.VISIBLE);
                avatar = ImageLoaderUtils.appendSpecParam(avatar, 180);
                ImageLoaderUtils.display(mContext, avatar,
                        holder.photoViews[i], R.drawable.common_img_userpic_normal);

            } else {
                holder.photoViews[i].setVisibility(View.GONE);
            }
        }
        // Content text (its string ends in a space) and group name are joined with no separator.
        holder.contentText.setText(contentTxt + groupName);
        // The count uses the full list size, not the capped four.
        holder.countText.setText("(" + pds.size() + ")");
    }

    public void showConfirmDialog(final String contentTxt, String groupName) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.share_dialog_confirm,
                null);
        // Slot ids in order; index i here matches photoViews[i] in bindParticipants, which reads
        // exactly four slots.
        int[] images = {R.id.message_item_iv_photo1,
                R.id.message_item_iv_photo2, R.id.message_item_iv_photo3,
                R.id.message_item_iv_photo4};
        ShareViewHolder holder = new ShareViewHolder();
        holder.photoViews = new ImageView[images.length];
        for (int i = 0; i < images.length; i++) {
            holder.photoViews[i] = (ImageView) content
                    .findViewById(images[i]);
            // Every slot starts hidden; bindParticipants shows only the slots it fills.
            holder.photoViews[i].setVisibility(View.GONE);
        }
        holder.contentText = (TextView) content
                .findViewById(R.id.confirm_content);
        holder.countText = (TextView) content
                .findViewById(R.id.participant_size);
        // A single participant hides the second photo row; a null list or more than one
        // participant shows it.
        if (participants != null && participants.size() == 1) {
            content.findViewById(R.id.message_item_ly_photoline2).setVisibility(View.GONE);

        }else {
            content.findViewById(R.id.message_item_ly_photoline2).setVisibility(View.VISIBLE);

        }
        bindParticipants(contentTxt, holder, participants, groupName);
        String title = mContext.getString(R.string.confirm_sharing_to)
                + groupName;
        // The cast requires an Activity context; the ShareConfirmButtonListener is the only
        // listener passed.
        DialogUtils.createListDialog((Activity) mContext, "", participants,
                -1, null, title, mContext.getString(R.string.cancel),
                null, mContext.getString(R.string.sure),
                new ShareConfirmButtonListener(this));
    }

    /**
     * Holds the avatar slots and the two text views found in the inflated layout, so
     * bindParticipants can fill them.
     */
    class ShareViewHolder {
        ImageView[] photoViews;
        TextView contentText;
        TextView countText;
    }


    public void setConfirmListener(ShareConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ShareConfirmListener {
        abstract void onConfirm();
    }
}
