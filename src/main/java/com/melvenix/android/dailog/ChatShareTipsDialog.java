/*
 * A full-screen dialog that steps through a sequence of tip images, one per button tap. showTips
 * shows the image at tipIndex and advances the index. The button listener calls showTips again
 * until tipIndex equals the array length, then dismisses the dialog.
 */
package com.melvenix.android.dailog;

import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.melvenix.client.R;

public class ChatShareTipsDialog extends BaseBottomDialog {

    private ImageView tipImage;
    private Button tipButton;

    Integer[] tipImages;
    /**
     * The index of the next image to show, starting at 0. With three images, showTips shows image
     * 0, the next two taps show 1 and 2, and the third tap dismisses.
     */
    int tipIndex;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        
        this.setContentView(R.layout.fag_xt_chat_share_tips);
        initLayout();
    }

	@Override
	protected void initLayout(){
        super.initLayout();
        tipImage = (ImageView) findViewById(R.id.xt_chat_share_tips_iv);
        tipButton = (Button) findViewById(R.id.xt_chat_share_tips_btn);
        
        tipButton.setOnClickListener(new ChatShareTipsClickListener(this));
	}

    public void showTips(Integer ... images) {
        tipImages = images.clone();
    	// Showing first runs onCreate on the first call, which finds tipImage; setting the image
    	// before this would use a null view.
    	super.show();

        tipImage.setImageResource(tipImages[tipIndex++]);
    }

    protected ChatShareTipsDialog() {
        super(null);
    }
}
