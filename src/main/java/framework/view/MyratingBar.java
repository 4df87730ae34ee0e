/*
 * A RatingBar subclass that adds nothing beyond its two pass-through constructors.
 */
package framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class MyratingBar extends RatingBar {

	public MyratingBar(Context context) {
		super(context);
	}

	public MyratingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
