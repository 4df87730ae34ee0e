/*
 * Draws divider lines over a GridView after its children are drawn. Each visible cell gets a
 * bottom line, and it also gets a right-edge line unless it ends a row.
 */
package framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 格子之间画分隔线的GridView
 */
public class LineGridView extends GridView {
	private Paint mPaint = new Paint();

	public LineGridView(Context context) {
		this(context, null);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFDDDDDD);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			// getFirstVisiblePosition() + i is the cell's adapter position. With 3 columns,
			// positions 2, 5 and 8 leave no remainder and get no right line.
			if ((getFirstVisiblePosition() + i + 1) % columns != 0) {
				canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), mPaint);
			}
			canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(), c.getBottom(), mPaint);
		}
	}
}
