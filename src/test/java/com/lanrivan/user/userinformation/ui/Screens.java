package com.lanrivan.user.userinformation.ui;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrivan.testing.Robo;

/** What the tests of the mine screens share: the next started screen, toasts, list rows and their swipe menus. */
class Screens {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String nextClass() {
		Intent next = next();
		return next == null ? null : next.getComponent().getClassName();
	}

	static void waitForToast(final String text) throws Exception {
		Robo.waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until the list shows that many rows (headers included), and still does once late answers are in. */
	static void waitForRows(final ListView list, final int rows) throws Exception {
		Callable<Boolean> shown = new Callable<Boolean>() {
			public Boolean call() {
				list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
				list.layout(0, 0, 480, 2000);
				return list.getCount() == rows;
			}
		};
		Robo.waitFor(rows + " rows", shown);
		Thread.sleep(300);
		Robo.waitFor(rows + " rows", shown);
	}

	/** Taps the swipe menu's item (0 share, 1 delete) of the list's child row. */
	static void swipeMenu(ListView list, int child, int item) {
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(child)).getChildAt(0);
		menu.getChildAt(item).performClick();
	}

	/** The view of the pager's page (FragmentPagerAdapter's tag). */
	static View page(FragmentActivity activity, int pager, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index).getView();
	}
}
