/*
 * Resizes a message ImageView once the image's real size is known, then starts the sized load. The
 * callback carries the view, the message it was made for, the URL and the load request, and it
 * acts only while the view's tag still holds that same message. The computed size goes to the
 * layout params and to the adapter through setImageSize before bindSizedImage loads the image at
 * that size.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvenix.android.glide.transform.SizedImageRequest;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MessageImageSizeCallback implements ImageLoaderUtils.ImageSizeCallback {
    final PublicAccountHistoryAdapter adapter;
    final ImageView imageView;
    final ChatMessage2 message;
    final String url;
    final SizedImageRequest loadRequest;
    
    MessageImageSizeCallback(PublicAccountHistoryAdapter adapter, ImageView imageView, ChatMessage2 message, String url, SizedImageRequest loadRequest) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.message = message;
        this.url = url;
        this.loadRequest = loadRequest;
    }
    
    @Override
    public void onImageSized(int width, int height, int ori, int extra) {
        final ChatMessage2 tag = (ChatMessage2)imageView.getTag();
        // Comparing message ids skips the resize when the view has since been bound to a different
        // message, or when either side is null.
        if(tag != null && message != null && TextUtils.equals(tag.msgId, message.msgId)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Fixed 140dp height, width scaled by the image's aspect ratio
            int imageWidth = (int)(CommonUtils.dip2px(adapter.activity, 140.0F) * width * 1.0F / height);
            int imageHeight = CommonUtils.dip2px(adapter.activity, 140.0F);
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            adapter.setImageSize(imageWidth, imageHeight, this.imageView);
            imageView.setLayoutParams(layoutParams);
            imageView.layout(0, 0, 0, 0);
            // The tag's isLeftShow value is passed through together with the computed size.
            adapter.bindSizedImage(true, url, "", loadRequest, imageWidth, imageHeight, tag.isLeftShow(), imageView);
        }
    }
}
