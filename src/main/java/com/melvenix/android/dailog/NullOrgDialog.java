/*
 * A full-screen dialog with three tap targets. onCreate sizes the window to the display, sets the
 * layout and then calls initLayout, which must follow setContentView because it looks up views in
 * that layout. The manage-set button launches a light app, closes the dialog and may finish the
 * host activity; the other two targets only close the dialog.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class NullOrgDialog extends BaseBottomDialog {

    private TextView personContent;
    private TextView manageTitle;
    private TextView manageTs;
    private TextView manageContent;
    private Button manageSetBtn;
    private Button personSetBtn;
    private LinearLayout manageLayout;
    /**
     * Read by ManageSetClickListener, which casts it to Activity and checks it against
     * NavOrgActivity; it must hold an activity before the manage-set button is tapped.
     */
    Context context;
	
	@Override
	protected void initLayout(){
        super.initLayout();
        personContent = (TextView) findViewById(R.id.tv_person_content);
        manageTitle = (TextView) findViewById(R.id.tv_manage_title);
        manageTs = (TextView) findViewById(R.id.tv_manage_ts);
        manageContent = (TextView) findViewById(R.id.tv_manage_content);
        manageSetBtn = (Button) findViewById(R.id.btn_manage_set);
        personSetBtn = (Button) findViewById(R.id.btn_person_set);
        manageLayout = (LinearLayout) findViewById(R.id.ly_manage);

        manageTs.setOnClickListener(new ManageTsClickListener(this));
        manageSetBtn.setOnClickListener(new ManageSetClickListener(this));
        personSetBtn.setOnClickListener(new PersonSetClickListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        
        this.setContentView(R.layout.colleague_org_null_include_layout);
        initLayout();
    }

	protected NullOrgDialog() {
		super(null);
	}
	
}
