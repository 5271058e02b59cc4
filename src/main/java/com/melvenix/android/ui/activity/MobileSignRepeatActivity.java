/*
 * Lets the user pick the weekdays something repeats on, keeping the boolean array checkedDays in
 * step with seven check-mark images. onCreate looks up the views, turns the caller's "choosedDays"
 * extra back into selections and only then wires each day row to toggle its slot. buildRepeatText
 * goes the other way: it joins the chosen day names and folds whole patterns into single resource
 * strings. The title bar's save button gets a MobileSignRepeatConfirmListener bound to this
 * activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

/**
 * 重复周期选择
 */
public class MobileSignRepeatActivity extends SwipeBackActivity2 implements View.OnClickListener {
	
	private RelativeLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout;
	private RelativeLayout fridayLayout, saturdayLayout, sundayLayout;
	/**
	 * Slot i here pairs with checkedDays[i]. initViews fills it from checkFrame1..checkFrame7, and
	 * onClick maps the monday through sunday rows to indices 0..6.
	 */
	ImageView[] checkFrames = new ImageView[7];
	/**
	 * Every shown update sets a flag together with the visibility of the matching check frame, so
	 * a true flag means a visible check mark.
	 */
	boolean[] checkedDays = new boolean[7];
	
	/**
	 * Starts from the week resource and appends getDayName(i), a name plus comma, for each checked
	 * slot in index order. The parameter only supplies the loop length; the selection is read from
	 * checkedDays. Example: slots 0 and 2 checked give week+one+","+three+",", and the final
	 * branch cuts this to week+one+","+three.
	 */
	final String buildRepeatText(ImageView[] checkFrames){
		
		String strRepeat = getResources().getString(R.string.week);
		
		for (int i = 0; i < checkFrames.length; i++) {
			if(checkedDays[i])
				strRepeat = strRepeat + getDayName(i);
		}
		
		// These are whole-string equality tests, so a pattern resource matches only if it is
		// spelled exactly as this loop builds it, commas included.
		if(strRepeat.equals(getResources().getString(R.string.workday))){
			strRepeat = getResources().getString(R.string.days);
		} else if(strRepeat.equals(getResources().getString(R.string.all_day))){
			// The two trailing spaces are harmless on the way back in, because loadChoosedDays
			// trims before comparing with everyday and never.
			strRepeat = getResources().getString(R.string.everyday) + "  ";
		} else if(strRepeat.equals(getResources().getString(R.string.week))){
			// Equal to the bare week prefix only when no slot was checked.
			strRepeat = getResources().getString(R.string.never) + "  ";
		} else {
			// lastIndexOf finds the comma after the last appended day, so only that trailing
			// separator is dropped.
			strRepeat=strRepeat.substring(0, strRepeat.lastIndexOf(","));
		}
		
		return strRepeat;
	}
	
	/**
	 * Marks each day whose name occurs anywhere in the text. It only sets slots and never clears
	 * them, so it relies on initViews having reset checkedDays first.
	 */
	private void selectDaysFromText(String txt){
		if(txt.contains(getResources().getString(R.string.one))){
			this.checkFrames[0].setVisibility(View.VISIBLE);
			checkedDays[0] = true;
		}
		if(txt.contains(getResources().getString(R.string.two))){
			this.checkFrames[1].setVisibility(View.VISIBLE);
			checkedDays[1] = true;
		}
		if(txt.contains(getResources().getString(R.string.three))){
			this.checkFrames[2].setVisibility(View.VISIBLE);
			checkedDays[2] = true;
		}
		if(txt.contains(getResources().getString(R.string.four))){
			this.checkFrames[3].setVisibility(View.VISIBLE);
			checkedDays[3] = true;
		}
		if(txt.contains(getResources().getString(R.string.five))){
			this.checkFrames[4].setVisibility(View.VISIBLE);
			checkedDays[4] = true;
		}
		if(txt.contains(getResources().getString(R.string.six))){
			this.checkFrames[5].setVisibility(View.VISIBLE);
			checkedDays[5] = true;
		}
		if(txt.contains(getResources().getString(R.string.seven))){
			this.checkFrames[6].setVisibility(View.VISIBLE);
			checkedDays[6] = true;
		}
	}

	private void initViews(){
		this.mondayLayout = (RelativeLayout)findViewById(R.id.monday_layout);
		this.tuesdayLayout = (RelativeLayout)findViewById(R.id.tuesday_layout);
		this.wednesdayLayout = (RelativeLayout)findViewById(R.id.wednesday_layout);
		this.thursdayLayout = (RelativeLayout)findViewById(R.id.thursday_layout);
		this.fridayLayout = (RelativeLayout)findViewById(R.id.friday_layout);
		this.saturdayLayout = (RelativeLayout)findViewById(R.id.saturday_layout);
		this.sundayLayout = (RelativeLayout)findViewById(R.id.sunday_layout);
		
		this.checkFrames[0] = (ImageView)findViewById(R.id.checkFrame1);
		this.checkFrames[1] = (ImageView)findViewById(R.id.checkFrame2);
		this.checkFrames[2] = (ImageView)findViewById(R.id.checkFrame3);
		this.checkFrames[3] = (ImageView)findViewById(R.id.checkFrame4);
		this.checkFrames[4] = (ImageView)findViewById(R.id.checkFrame5);
		this.checkFrames[5] = (ImageView)findViewById(R.id.checkFrame6);
		this.checkFrames[6] = (ImageView)findViewById(R.id.checkFrame7);
		
		// Gives loadChoosedDays an all-false starting point before it adds selections.
		for (int i = 0; i < checkedDays.length; i++) {
			checkedDays[i] = false;
		}

	}
	
	/**
	 * An index outside 0..6 returns the empty string, so buildRepeatText appends nothing for it.
	 */
	private String getDayName(int num){
		String dayName = "";

		if(num == 0)
			dayName = getResources().getString(R.string.one)+",";
		else if(num == 1)
			dayName = getResources().getString(R.string.two)+",";
		else if(num == 2)
			dayName = getResources().getString(R.string.three)+",";
		else if(num == 3)
			dayName = getResources().getString(R.string.four)+",";
		else if(num == 4)
			dayName = getResources().getString(R.string.five)+",";
		else if(num == 5)
			dayName = getResources().getString(R.string.six)+",";
		else if(num == 6)
			dayName = getResources().getString(R.string.seven)+",";
		
		return dayName;
	}

	/**
	 * The never check is a separate if, so a never text is cleared first and then still falls
	 * through to the final else and selectDaysFromText. Unlike the other two comparisons, the days
	 * comparison is made on the untrimmed text.
	 */
	private void loadChoosedDays(){
		String choosedDaysTxt = getIntent().getStringExtra("choosedDays");
		
		if(choosedDaysTxt.trim().equals(getResources().getString(R.string.never))){
			for (int i = 0; i < 7; i++) {
				checkFrames[i].setVisibility(View.GONE);
				checkedDays[i] = false;
			}
		}
		
		if(choosedDaysTxt.trim().equals(getResources().getString(R.string.everyday))){
			for (int i = 0; i < 7; i++) {
				checkFrames[i].setVisibility(View.VISIBLE);
				checkedDays[i] = true;
			}
		}else if(choosedDaysTxt.equals(getResources().getString(R.string.days))){
			// Indices 0..4 are the monday through friday rows.
			for (int i = 0; i < 5; i++) {
				checkFrames[i].setVisibility(View.VISIBLE);
				checkedDays[i] = true;
			}
		}else{
			selectDaysFromText(choosedDaysTxt);
		}
	}
	
	private void bindDayClicks(){
		mondayLayout.setOnClickListener(this);
		tuesdayLayout.setOnClickListener(this);
		wednesdayLayout.setOnClickListener(this);
		thursdayLayout.setOnClickListener(this);
		fridayLayout.setOnClickListener(this);
		saturdayLayout.setOnClickListener(this);
		sundayLayout.setOnClickListener(this);
	}
	
	@Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.mTitleBar.setTopTitle(getResources().getString(R.string.repeat));
        this.mTitleBar.setRightBtnText(getResources().getString(R.string.save));
        this.mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false,true);
        this.mTitleBar.setSystemStatusBg(this);
        
        this.mTitleBar.setTopRightClickListener(new MobileSignRepeatConfirmListener(this));
    }
	
	/**
	 * Finds the tapped row by equality with the stored layouts, then flips that day's flag and its
	 * check-mark visibility together.
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(mondayLayout)){
			if (checkedDays[0]) {
				this.checkFrames[0].setVisibility(View.GONE);
				checkedDays[0] = false;
			} else {
				this.checkFrames[0].setVisibility(View.VISIBLE);
				checkedDays[0] = true;
			}			
		}else if(v.equals(tuesdayLayout)){
			if (checkedDays[1]) {
				this.checkFrames[1].setVisibility(View.GONE);
				checkedDays[1] = false;
			} else {
				this.checkFrames[1].setVisibility(View.VISIBLE);				
				checkedDays[1] = true;
			}
		}else if(v.equals(wednesdayLayout)){
			if (checkedDays[2]) {
				this.checkFrames[2].setVisibility(View.GONE);
				checkedDays[2] = false;
			} else {
				this.checkFrames[2].setVisibility(View.VISIBLE);				
				checkedDays[2] = true;
			}
		}else if(v.equals(thursdayLayout)){
			if (checkedDays[3]) {
				this.checkFrames[3].setVisibility(View.GONE);
				checkedDays[3] = false;
			} else {
				this.checkFrames[3].setVisibility(View.VISIBLE);				
				checkedDays[3] = true;
			}
		}else if(v.equals(fridayLayout)){
			if (checkedDays[4]) {
				this.checkFrames[4].setVisibility(View.GONE);
				checkedDays[4] = false;
			} else {
				this.checkFrames[4].setVisibility(View.VISIBLE);				
				checkedDays[4] = true;
			}
		}else if(v.equals(saturdayLayout)){
			if (checkedDays[5]) {
				this.checkFrames[5].setVisibility(View.GONE);
				checkedDays[5] = false;
			} else {
				this.checkFrames[5].setVisibility(View.VISIBLE);				
				checkedDays[5] = true;
			}
		}else if(v.equals(sundayLayout)){
			if (checkedDays[6]) {
				this.checkFrames[6].setVisibility(View.GONE);
				checkedDays[6] = false;
			} else {
				this.checkFrames[6].setVisibility(View.VISIBLE);				
				checkedDays[6] = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews calls findViewById. initViews must run before
		// loadChoosedDays, which writes into checkFrames. Click handlers are bound only after the
		// saved selection is restored.
		setContentView(R.layout.mobile_checkin_repeat);
		initActionBar(this);

		initViews();
		
		loadChoosedDays();
		
		bindDayClicks();
	}

}
