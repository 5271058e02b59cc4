/*
 * Draws a 3x3 grid of rings and turns a touch drag into an ordered list of cells. onTouchEvent
 * passes the touch points of a move to detectAndAddHit, historical ones first. detectAndAddHit
 * uses hitCell to find the cell under a point and addCell to record it, both in pattern and in the
 * drawn matrix, which must stay in step. Listener calls follow the drag: cleared on down, start at
 * the first added cell, one cell-added call per cell, and detected on up. onDraw paints from the
 * same state, and SavedState carries it across re-creation.
 */
package com.melvenix.android.unlockgesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid. A finger drawn across it selects cells, each at most once; a cell lying
 * straight between two selected ones is taken on the way. Lifting the finger hands the drawn
 * pattern to the OnPatternListener. The pattern stays shown in the current DisplayMode until
 * cleared.
 */
public class LockPatternView extends View {

	/**
	 * One grid position. There are only nine instances, so cells compare by identity and a
	 * pattern list compares cell by cell.
	 */
	public static class Cell {
		/**
		 * Filled once by the static block below and indexed [row][column]; of() hands out these
		 * shared instances, which is what lets cells compare by identity.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static synchronized Cell of(int row, int column) {
			// Anything outside 0..2 throws, e.g. of(3, 0), rather than indexing past the array.
			if (row < 0 || row > 2 || column < 0 || column > 2) {
				throw new IllegalArgumentException("row and column must be in 0..2");
			}
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * COLOR_NORMAL paints unselected rings; onDraw picks one of the other two from displayMode.
	 */
	private static final int COLOR_NORMAL = 0xFFBFC6CF;
	private static final int COLOR_CORRECT = 0xFF3CB4F2;
	private static final int COLOR_WRONG = 0xFFF25A5A;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Cells in the order they were selected; capacity 9 because each cell appears at most once.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * drawn[row][column] is true for exactly the cells in pattern: detectAndAddHit reads it to
	 * refuse repeats and onDraw reads it to fill dots, so change both together.
	 */
	private final boolean[][] drawn = new boolean[3][3];

	private OnPatternListener onPatternListener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean tactileFeedbackEnabled = true;
	/**
	 * True from the first added cell of a drag until the finger lifts; while it is true, onDraw
	 * extends the line to the finger.
	 */
	private boolean inProgress = false;
	/**
	 * Last finger position in view coordinates, used only for that trailing line.
	 */
	private float touchX = -1;
	private float touchY = -1;

	/**
	 * Size of one grid cell after padding, set in onSizeChanged; it is zero before the first
	 * layout, which hitCell checks.
	 */
	private float cellWidth;
	private float cellHeight;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// Stroke widths are in dp, e.g. 2 and 4 dp become 4 and 8 px at density 2.
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(4 * density);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		this.tactileFeedbackEnabled = enabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawn[i][j] = false;
			}
		}
		// Clearing also resets the mode, so a later pattern starts in the Correct colour.
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	/**
	 * Shows the given pattern as if it had been drawn, in the given mode.
	 */
	public void setPattern(DisplayMode displayMode, List<Cell> cells) {
		// Clear first and set the mode last, because clearPattern resets displayMode to Correct.
		// Cells are taken as given: no middle cell is filled in and no listener is called.
		clearPattern();
		for (Cell cell : cells) {
			pattern.add(cell);
			drawn[cell.getRow()][cell.getColumn()] = true;
		}
		setDisplayMode(displayMode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int side;
		// The view is kept square. An unconstrained side takes the other side's size, else the
		// smaller side wins, e.g. 1080 exact wide and 1920 at-most tall gives 1080 x 1080.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = height;
		} else {
			side = Math.min(width, height);
		}
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// E.g. width 900 with padding 30 on each side gives cells 280 wide, so centerXForColumn(1)
		// is 30 + 280 + 140 = 450.
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float centerXForColumn(int column) {
		return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
	}

	private float centerYForRow(int row) {
		return getPaddingTop() + row * cellHeight + cellHeight / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		// Rings use 0.3 of the smaller cell side, while hitCell accepts touches within 0.4, a
		// little beyond the ring.
		float radius = Math.min(cellWidth, cellHeight) * 0.3f;

		// the lines between the chosen cells, then on to the finger while drawing
		pathPaint.setColor(activeColor);
		// The alpha is set after the colour, since setColor also replaces the alpha.
		pathPaint.setAlpha(160);
		// Segments are drawn before the rings so the rings sit on top of the line ends.
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1);
			Cell to = pattern.get(i);
			canvas.drawLine(centerXForColumn(from.column), centerYForRow(from.row),
					centerXForColumn(to.column), centerYForRow(to.row), pathPaint);
		}
		// After the finger lifts inProgress is false, so the shown pattern ends at its last cell.
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerXForColumn(last.column), centerYForRow(last.row), touchX,
					touchY, pathPaint);
		}

		// the nine cells: a ring, with a filled dot once chosen
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float cx = centerXForColumn(j);
				float cy = centerYForRow(i);
				// A selected cell gets a ring in the mode colour plus a dot at 0.35 of the ring
				// radius.
				if (drawn[i][j]) {
					circlePaint.setColor(activeColor);
					dotPaint.setColor(activeColor);
					canvas.drawCircle(cx, cy, radius, circlePaint);
					canvas.drawCircle(cx, cy, radius * 0.35f, dotPaint);
				} else {
					circlePaint.setColor(COLOR_NORMAL);
					canvas.drawCircle(cx, cy, radius, circlePaint);
				}
			}
		}
	}

	/**
	 * The cell whose circle holds the point, or null.
	 */
	private Cell hitCell(float x, float y) {
		if (cellWidth <= 0 || cellHeight <= 0) {
			return null;
		}
		// The index comes from truncation. A point just left of or above the padding gives a small
		// negative fraction that truncates to 0, which is why the next check tests the raw
		// coordinates.
		int column = (int) ((x - getPaddingLeft()) / cellWidth);
		int row = (int) ((y - getPaddingTop()) / cellHeight);
		if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2) {
			return null;
		}
		float dx = x - centerXForColumn(column);
		float dy = y - centerYForRow(row);
		float hitRadius = Math.min(cellWidth, cellHeight) * 0.4f;
		// Squared distances avoid a square root. E.g. with cells 280 wide the hit radius is 112,
		// so a point 120 from the centre misses and the cell's corners select nothing.
		if (dx * dx + dy * dy > hitRadius * hitRadius) {
			return null;
		}
		return Cell.of(row, column);
	}

	private void addCell(Cell cell) {
		// The listener receives the view's own list, which keeps growing; onPatternDetected gets a
		// copy instead.
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (onPatternListener != null) {
			onPatternListener.onPatternCellAdded(pattern);
		}
		if (tactileFeedbackEnabled) {
			// Both flags make the vibration ignore the view's and the system's haptic settings, so
			// tactileFeedbackEnabled alone decides.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	/**
	 * Selects the cell under the finger, first taking a cell skipped over in a straight line.
	 * Returns whether a cell was added.
	 */
	private boolean detectAndAddHit(float x, float y) {
		Cell cell = hitCell(x, y);
		// Points outside every hit circle, and cells already taken, add nothing.
		if (cell == null || drawn[cell.row][cell.column]) {
			return false;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// If neither difference is 1, each is 0 or 2, and both can't be 0 since the cell isn't
			// drawn, so halving gives the middle. E.g. (0,0) to (2,2) takes (1,1), and (0,0) to
			// (0,2) takes (0,1). (0,0) to (2,1) has a column step of 1 and takes nothing.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				// rows and columns differ by 0 or 2: the middle cell lies on the line
				int midRow = last.row + dRow / 2;
				int midColumn = last.column + dColumn / 2;
				// The middle cell is added before the target, matching the order the finger
				// crossed them.
				if (!drawn[midRow][midColumn]) {
					addCell(Cell.of(midRow, midColumn));
				}
			}
		}
		addCell(cell);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for a down event refuses the gesture, so its later events do not come
		// here.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each new touch starts a fresh pattern, dropping any result still shown.
				clearPattern();
				if (onPatternListener != null) {
					onPatternListener.onPatternCleared();
				}
				touchX = x;
				touchY = y;
				// A down between cells leaves inProgress false; the move case starts the pattern
				// when the first cell is reached.
				if (detectAndAddHit(x, y)) {
					inProgress = true;
					if (onPatternListener != null) {
						onPatternListener.onPatternStart();
					}
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				touchX = x;
				touchY = y;
				// Historical points, oldest first, are handled before the current one, so a fast
				// swipe does not jump over cells it crossed.
				for (int i = 0; i < event.getHistorySize(); i++) {
					startIfFirst(detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i)));
				}
				startIfFirst(detectAndAddHit(x, y));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				// An up with no selected cell reports nothing. Otherwise the pattern stays shown
				// until the next down or clearPattern.
				if (!pattern.isEmpty()) {
					inProgress = false;
					if (onPatternListener != null) {
						// A copy, so the listener may keep it while later drags change the view's
						// list.
						onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
					}
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				// clearPattern already invalidates, so no redraw call is needed here.
				clearPattern();
				if (onPatternListener != null) {
					onPatternListener.onPatternCleared();
				}
				return true;
			default:
				return false;
		}
	}

	/**
	 * Fires onPatternStart once per drag, at the first cell added during a move.
	 */
	private void startIfFirst(boolean added) {
		if (added && !inProgress) {
			inProgress = true;
			if (onPatternListener != null) {
				onPatternListener.onPatternStart();
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// The mode is saved by ordinal, so reordering DisplayMode would change how saved states
		// restore.
		return new SavedState(superState, Callback.patternToString(pattern),
				displayMode.ordinal(), inputEnabled, tactileFeedbackEnabled);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The pattern comes back through setPattern, so cells show without listener calls; the
		// input and feedback switches are set after it.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setPattern(DisplayMode.values()[ss.displayMode], Callback.stringToPattern(ss.serializedPattern));
		inputEnabled = ss.inputEnabled;
		tactileFeedbackEnabled = ss.tactileFeedbackEnabled;
	}

	/**
	 * The drawn pattern, display mode and switches kept across a re-creation.
	 */
	static class SavedState extends BaseSavedState {
		/**
		 * The platform looks up CREATOR by name to rebuild saved states from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		final String serializedPattern;
		final int displayMode;
		final boolean inputEnabled;
		final boolean tactileFeedbackEnabled;

		SavedState(Parcelable superState, String serializedPattern, int displayMode,
				boolean inputEnabled, boolean tactileFeedbackEnabled) {
			super(superState);
			this.serializedPattern = serializedPattern;
			this.displayMode = displayMode;
			this.inputEnabled = inputEnabled;
			this.tactileFeedbackEnabled = tactileFeedbackEnabled;
		}

		SavedState(Parcel in) {
			super(in);
			// Reads must follow the order of writeToParcel: string, mode, then the two switches.
			serializedPattern = in.readString();
			displayMode = in.readInt();
			inputEnabled = in.readInt() != 0;
			tactileFeedbackEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(serializedPattern);
			dest.writeInt(displayMode);
			// Booleans are written as 1 or 0; reading treats any nonzero value as true.
			dest.writeInt(inputEnabled ? 1 : 0);
			dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
		}
	}
}
