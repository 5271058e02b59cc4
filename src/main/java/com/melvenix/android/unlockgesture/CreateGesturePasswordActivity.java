/*
 * Runs the screen where the user draws and then confirms a 3x3 unlock gesture, and stores it once
 * both drawings are accepted. Drawing events go to patternListener, and every change of phase goes
 * through updateStage, which sets the header text, turns touch input on or off and runs that
 * stage's action. The first accepted pattern lives in chosenPattern: a small preview grid shows it
 * while the user confirms, and onSaveInstanceState keeps it across recreation together with the
 * stage. finishSetup saves the pattern, switches the lock on, starts the lock service and returns
 * a result to the caller.
 */
package com.melvenix.android.unlockgesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.lang.reflect.Array;
import java.util.List;

public class CreateGesturePasswordActivity extends MelveNixFragmentActivity {
    LockPatternView lockPatternView;
    protected TextView headerText;
    /**
     * Sent back as the activity result code by finishSetup.
     */
    public static int resultCode = 1;
    /** Same code as a set lock, so the settings screen takes the new label either way. */
    public static final int RESULT_GESTURE_DISABLED = 1;
    private boolean fromFeatureSettings;
    private Callback callback;
    private EditText mEditText;
    protected List<LockPatternView.Cell> chosenPattern = null;
    private View[][] previewCells = (View[][]) Array.newInstance(View.class, 3, 3);

    Stage uiStage = Stage.Introduction;
    Runnable clearPatternRunnable = new CreateClearPatternRunnable(this);
    protected LockPatternView.OnPatternListener patternListener = new CreatePatternListener(this);

    /**
     * Each stage holds its header text and whether the pattern view takes input; the texts are
     * looked up once, when the enum is first loaded. The ordinal is what onSaveInstanceState
     * stores, so reordering constants changes how saved state is read back.
     */
    protected enum Stage {
        Introduction(AppUtils.getAppString(R.string.draw_pic_lock), ButtonMode.Cancel, "empty", true),
        ChoiceTooShort(AppUtils.getAppString(R.string.connect_four_point), ButtonMode.Retry, "empty", true),
        FirstChoiceValid(AppUtils.getAppString(R.string.pic_has_record), ButtonMode.Retry, "empty", false),
        NeedToConfirm(AppUtils.getAppString(R.string.draw_again), ButtonMode.Cancel, "empty", true),
        ConfirmWrong(AppUtils.getAppString(R.string.difference_try_again), ButtonMode.Cancel, "empty", true),
        ChoiceConfirmed(AppUtils.getAppString(R.string.make_sure_new_lock), ButtonMode.Cancel, "empty", false);
        
        private boolean patternEnabled;
        private String suggestion;
        private String empty;
        private ButtonMode createMode;

        Stage(String suggestion, ButtonMode buttonMode, String empty, boolean patternEnabled) {
            this.empty = empty;
            this.createMode = buttonMode;
            this.suggestion = suggestion;
            this.patternEnabled = patternEnabled;
        }
    }

    enum ButtonMode {
        Cancel("cancel", true),
        CancelDisabled("cancel", false),
        Retry("createagain", true),
        RetryDisabled("createagain", false),
        Gone("empty", false);
        
        private boolean enabled;
        private String text;

        ButtonMode(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }
    }

    // 3x3 grid of small views showing the first drawn pattern
    private void initPreviewCells() {
        this.previewCells = ((View[][]) Array.newInstance(View.class, 3, 3));
        this.previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        this.previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        this.previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        this.previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        this.previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        this.previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        this.previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        this.previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        this.previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    /**
     * With no chosen pattern nothing is shown. Otherwise each cell's row and column pick the
     * matching preview view, which is made visible and given the pressed background.
     */
    private void showPatternPreview() {
        if (chosenPattern != null) {
            for (LockPatternView.Cell cell : chosenPattern) {
                previewCells[cell.getRow()][cell.getColumn()].setVisibility(View.VISIBLE);
                previewCells[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.key_img_tian_press);
            }
        }
    }

    /**
     * Removing any pending run first means repeated failures keep a single clear pending: two
     * wrong drawings 300 ms apart clear once, 500 ms after the second.
     */
    private void scheduleClearPattern() {
        this.lockPatternView.removeCallbacks(this.clearPatternRunnable);
        this.lockPatternView.postDelayed(this.clearPatternRunnable, 500);
    }

    /**
     * The analytics event is logged only when the lock was not already on, so changing an existing
     * gesture is not counted as switching it on.
     */
    private void finishSetup() {
        if (!AppSettings.isLocked()) {
            AnalyticsHelper.logEventWithLabel(CreateGesturePasswordActivity.this, "settings_gesturepassword", "开启状态");
        }
        AppSettings.setUserToken(UserPrefs.getToken());
        Callback callback = this.callback;
        // If saving throws IllegalStateException the user sees a toast and starts over at
        // Introduction. The return skips every step below, so the lock flags and service change
        // only after a successful save.
        try {
            Callback.savePattern(this.chosenPattern);
        } catch (IllegalStateException e) {
            ToastUtils.showToastRes(this, R.string.save_failed);
            updateStage(Stage.Introduction);
            return;
        }
        CommonUtils.releaseManager();
        AppSettings.setLocked(true);
        AppSettings.setLockInDuration(true);
        ZdLockService.startLockService(this);
        Intent intent = new Intent();
        intent.putExtra("string_safe_lock", getString(R.string.fix_gesture_lock));
        setResult(resultCode, intent);
        finish();
    }

    /**
     * The right button ("cancel lock") asks before switching the lock off.
     */
    final void resetPattern() {
        showCancelConfirm();
    }

    /**
     * The dialog's two outcomes are handled by the listener objects passed in, which receive this
     * activity.
     */
    final void showCancelConfirm() {
        DialogUtils.showTwoButtonAlert(this, getString(R.string.attention), getString(R.string.can_start_direct), new CreateEnableGestureListener(this), new CreateDismissListener(this));
    }

    /**
     * Input is enabled or disabled from the stage before the switch runs. Display mode is reset to
     * Correct and only the two failure stages set it back to Wrong, followed by a delayed clear.
     * FirstChoiceValid never stays current: it moves straight on to NeedToConfirm, which clears
     * the drawing and shows the first pattern in the preview grid. ChoiceConfirmed ends the screen
     * through finishSetup.
     */
    final void updateStage(Stage stage) {
        this.uiStage = stage;
        if (stage == Stage.ChoiceTooShort) {
            this.headerText.setText(this.uiStage.suggestion);
        } else {
            this.headerText.setText(this.uiStage.suggestion);
        }
        if (this.uiStage.patternEnabled) {
            this.lockPatternView.enableInput();
        } else {
            this.lockPatternView.disableInput();
        }
        this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        switch (this.uiStage) {
            case Introduction:
                this.lockPatternView.clearPattern();
                return;
            case ChoiceTooShort:
                this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                return;
            case FirstChoiceValid:
                updateStage(Stage.NeedToConfirm);
                return;
            case NeedToConfirm:
                this.lockPatternView.clearPattern();
                showPatternPreview();
                return;
            case ConfirmWrong:
                this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                return;
            case ChoiceConfirmed:
                finishSetup();
                return;
            default:
                return;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Read here as well as in onCreate, so the title-bar setup does not rely on onCreate
        // having set it yet.
        this.fromFeatureSettings = getIntent().getBooleanExtra("from_FeatureSettingFragment", false);
        this.mTitleBar.setTopLeftClickListener(new CreateFinishClickListener(this));
        // When a lock already exists, the screen acts as "change gesture" and offers the
        // right-hand button; otherwise it acts as first-time setup.
        if (AppSettings.isLocked()) {
            this.mTitleBar.setTopTitle(getString(R.string.fix_gesture_lock));
            this.mTitleBar.setRightBtnStatus(0);
            this.mTitleBar.setRightBtnText(getString(R.string.cancel_lock));
        } else {
            this.mTitleBar.setTopTitle(getString(R.string.set_gesture_psw));
            this.mTitleBar.setRightBtnStatus(4);
        }
        this.mTitleBar.setTopRightClickListener(new CreateResetClickListener(this));
        // When a gesture password is required, the right button is hidden. Unless the screen was
        // opened from feature settings, the left button is also disabled, and onKeyDown blocks
        // Back under the same condition, so the user cannot leave without setting a pattern.
        if (AppSettings.isOpenGesturePassword()) {
            this.mTitleBar.setRightBtnStatus(4);
            if (!this.fromFeatureSettings) {
                this.mTitleBar.setLeftBtnEnable(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);
        this.fromFeatureSettings = getIntent().getBooleanExtra("from_FeatureSettingFragment", false);
        this.callback = Callback.getInstance(this);
        this.mEditText = new EditText(this);
        this.mEditText.setInputType(129);
        this.lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        this.headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
        this.lockPatternView.setOnPatternListener(this.patternListener);
        this.lockPatternView.setTactileFeedbackEnabled(true);
        initPreviewCells();
        // A fresh start begins at Introduction. On recreation, chosenPattern is restored before
        // updateStage runs, so a restored NeedToConfirm stage can draw its preview.
        if (savedInstanceState == null) {
            updateStage(Stage.Introduction);
        } else {
            String string = savedInstanceState.getString("chosenPattern");
            if (string != null) {
                this.chosenPattern = Callback.stringToPattern(string);
            }
            Stage[] stage = Stage.values();
            updateStage(stage[savedInstanceState.getInt("uiStage")]);
        }
        // Forces the Correct look even when a failure stage was restored; the clear that stage
        // scheduled still runs.
        this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default Back handling, so the activity
        // stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && AppSettings.isOpenGesturePassword() && !this.fromFeatureSettings) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the change-gesture title whenever the screen comes back to the foreground
        // with a lock in place.
        if (AppSettings.isLocked()) {
            this.mTitleBar.setTopTitle(getString(R.string.fix_gesture_lock));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stage is saved by ordinal and the pattern as a string made by
        // Callback.patternToString; onCreate reverses both.
        outState.putInt("uiStage", this.uiStage.ordinal());
        if (this.chosenPattern != null) {
            outState.putString("chosenPattern", Callback.patternToString(this.chosenPattern));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same title refresh as onResume, applied when the activity becomes visible.
        if (AppSettings.isLocked()) {
            this.mTitleBar.setTopTitle(getString(R.string.fix_gesture_lock));
        }
    }
}
