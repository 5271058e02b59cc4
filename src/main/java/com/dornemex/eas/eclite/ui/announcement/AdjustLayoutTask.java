/*
 * Resizes the announcement dialog once its views have been laid out, using the measured sizes of
 * its root, title, publisher and content views. A target dialog height comes from the root width,
 * and from it a lower and an upper bound for the content text. Content strictly between the bounds
 * only moves the close view. Content above the upper bound is clipped to that bound, shows the
 * gradient view and fixes the root to the derived size.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvenix.android.util.CommonUtils;

class AdjustLayoutTask implements Runnable{

    final AnnouncementDialog dialog;

        AdjustLayoutTask(AnnouncementDialog dialog){
            this.dialog=dialog;
        }

        @Override
        public void run() {
            // Measured sizes are only real after layout, which is why AnnouncementDialog posts
            // this task to the root view.
            int width = dialog.rootView.getWidth();
            //弹框高宽比
            int high = width * 85 / 67;
            //文本的最大高度
            int ableHeight = high - CommonUtils.dip2px(dialog.context, 165) - dialog.titleView.getHeight() - dialog.publisherView.getHeight();
            //文本的最小高度
            int fixHeight = high - CommonUtils.dip2px(dialog.context, 210) - dialog.titleView.getHeight() - dialog.publisherView.getHeight();

            //介与最小到最大之间
            if (dialog.contentView.getHeight() >= fixHeight && dialog.contentView.getHeight() < ableHeight) {
                //调整关闭按钮的位置
                if (dialog.contentView.getHeight() > fixHeight) {
                    // This reduces to the 210 offset minus the content height. For example, a 420
                    // px offset and 360 px of content give 60, which is applied below as the close
                    // view's top margin.
                    int bottomMargin = high - fixHeight - dialog.titleView.getHeight() - dialog.publisherView.getHeight() - dialog.contentView.getHeight();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.closeView.getLayoutParams();
                    lp.setMargins(lp.leftMargin, bottomMargin, lp.rightMargin, lp.bottomMargin);
                    dialog.closeView.setLayoutParams(lp);

                }
            }

            //超过了最大高度:需要带滚动条
            if (dialog.contentView.getHeight() > ableHeight) {
                //定高
                ViewGroup.LayoutParams contentLayoutParams = dialog.contentView.getLayoutParams();
                contentLayoutParams.width = dialog.contentView.getWidth();
                // Clamping the content to ableHeight leaves the overflow to the scrolling movement
                // method set in AnnouncementDialog.
                contentLayoutParams.height = ableHeight;
                dialog.contentView.setLayoutParams(contentLayoutParams);

                //关闭按钮位置需要调整
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.closeView.getLayoutParams();

                //显示渐变遮罩
                dialog.gradientView.setVisibility(View.VISIBLE);
                //不全文情况下,关闭按钮位置重置
                int bottomMargin = CommonUtils.dip2px(dialog.context, 2);
                lp.setMargins(lp.leftMargin, bottomMargin, lp.rightMargin, lp.bottomMargin);
                dialog.closeView.setLayoutParams(lp);

                //关键部分,dialog的定高
                ViewGroup.LayoutParams lp2 = dialog.rootView.getLayoutParams();
                lp2.width = width;
                lp2.height = high;
                dialog.rootView.setLayoutParams(lp2);
            }
        }
    }
