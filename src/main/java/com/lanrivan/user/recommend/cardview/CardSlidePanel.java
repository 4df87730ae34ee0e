/*
 * Stacks up to three reused card views over a ViewSpot list, with index marking the card on top.
 * The touch handler, vanish and the fill methods all read and change index and the flying flag. A
 * far enough swipe or vanishOnBtnClick calls vanish, which slides the top card out, advances
 * index, rebuilds the stack with showCards and then calls onCardVanish and onShow. fillData
 * restarts at the first item, and appendData adds items behind the current ones.
 */
package com.lanrivan.user.recommend.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lanrivan.activities.find.bean.ViewSpot;
import com.lanrivan.travelassisant.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐卡片堆：最上面一张可拖动，左滑（类型0，去过）或右滑（类型1，想去）超过四分之一宽度即飞出，
 * 下一张接上；轻点最上面的卡片为点击。index 为最上面一张在全部数据中的位置。
 */
public class CardSlidePanel extends FrameLayout {

	private static final int VIEW_COUNT = 3;
	private List<ViewSpot> dataList = new ArrayList<ViewSpot>();
	private List<CardItemView> viewList = new ArrayList<CardItemView>();
	private int index = 0;
	private float downX, downY;
	private boolean moved, flying;
	/**
	 * touchSlop is the platform's minimum drag distance before a touch counts as a move; yOffset
	 * is 10dp, the vertical step between stacked cards.
	 */
	private int touchSlop, yOffset;
	private CardSwitchListener cardSwitchListener;
	private OnCardItemClickListener onCardItemClickListener;

	public CardSlidePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		yOffset = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < VIEW_COUNT; i++) {
			viewList.add(new CardItemView(context));
		}
	}

	public void fillData(List<ViewSpot> list) {
		dataList.clear();
		dataList.addAll(list);
		index = 0;
		showCards();
		if (cardSwitchListener != null && dataList.size() > 0) {
			cardSwitchListener.onShow(index);
		}
	}

	public void appendData(List<ViewSpot> list) {
		// runOut records whether every card had already been swiped before this append; only then
		// does the listener need a fresh onShow for the card that now appears.
		boolean runOut = index >= dataList.size();
		dataList.addAll(list);
		// Redraws only when no card is flying and fewer than three cards are attached; otherwise
		// the showCards after the next vanish picks up the new items.
		if (!flying && getChildCount() < VIEW_COUNT) {
			showCards();
			if (runOut && cardSwitchListener != null && index < dataList.size()) {
				cardSwitchListener.onShow(index);
			}
		}
	}

	public void reset() {
		dataList.clear();
		index = 0;
		removeAllViews();
	}

	/** 按钮代替滑动：0 去过（左），1 想去（右） */
	public void vanishOnBtnClick(int type) {
		vanish(type);
	}

	/** 从下往上摆放 index 起的至多三张卡片，下面的缩小、下移并加遮罩 */
	private void showCards() {
		removeAllViews();
		// k runs from the deepest card to the top one because FrameLayout draws later children
		// above earlier ones. For example, index 5 with 7 items gives min(3, 2) = 2 cards, added
		// as k=1 and then k=0.
		for (int k = Math.min(VIEW_COUNT, dataList.size() - index) - 1; k >= 0; k--) {
			CardItemView card = viewList.get(k);
			card.fillData(dataList.get(index + k));
			card.setShadeLayer(k == 0 ? R.color.transparent : R.color.color_gray_half);
			card.setTranslationX(0);
			card.setTranslationY(k * yOffset);
			card.setRotation(0);
			// Each lower card is 5% narrower, so the scales are 1.0, 0.95 and 0.90 for k 0, 1 and
			// 2.
			card.setScaleX(1 - k * 0.05f);
			addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	private void vanish(final int type) {
		if (flying || index >= dataList.size()) {
			return;
		}
		flying = true;
		View top = getChildAt(getChildCount() - 1);
		// Moves the card two panel widths left for type 0 and right otherwise, far enough to leave
		// the view entirely.
		ObjectAnimator anim = ObjectAnimator.ofFloat(top, "translationX", (type == 0 ? -2 : 2) * getWidth());
		anim.setDuration(300);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				flying = false;
				// The vanished position is captured before index advances, so onCardVanish reports
				// the card that left and onShow reports the one now on top.
				int vanished = index++;
				showCards();
				if (cardSwitchListener != null) {
					// 4 记为去过，5 记为想去
					cardSwitchListener.onCardVanish(vanished, type, type == 0 ? 4 : 5);
					if (index < dataList.size()) {
						cardSwitchListener.onShow(index);
					}
				}
			}
		});
		anim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (flying || index >= dataList.size()) {
			return false;
		}
		View top = getChildAt(getChildCount() - 1);
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moved = moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
			if (moved) {
				top.setTranslationX(dx);
				top.setTranslationY(dy);
				top.setRotation(dx * 10 / getWidth());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real ACTION_UP can fling the card; a cancel never does. With a 1080px panel,
			// for example, the drag must exceed 270px, and its sign picks left (0) or right (1).
			if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4) {
				vanish(dx < 0 ? 0 : 1);
			} else if (moved) {
				// 没滑够，弹回原位
				ObjectAnimator.ofPropertyValuesHolder(top, PropertyValuesHolder.ofFloat("translationX", 0),
						PropertyValuesHolder.ofFloat("translationY", 0), PropertyValuesHolder.ofFloat("rotation", 0))
						.setDuration(200).start();
			} else if (event.getAction() == MotionEvent.ACTION_UP && onCardItemClickListener != null) {
				// A tap is an ACTION_UP with no move past touchSlop; it reports the data item
				// currently on top.
				onCardItemClickListener.onClick(dataList.get(index));
			}
			break;
		}
		return true;
	}

	public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
		this.cardSwitchListener = cardSwitchListener;
	}

	public void setOnCardItemClickListener(OnCardItemClickListener onCardItemClickListener) {
		this.onCardItemClickListener = onCardItemClickListener;
	}

	public interface CardSwitchListener {
		/** index 的卡片到了最上面 */
		void onShow(int index);

		/** index 的卡片飞出：type 0 左 / 1 右；typeDetail 4 去过 / 5 想去 */
		void onCardVanish(int index, int type, int typeDetail);
	}

	public interface OnCardItemClickListener {
		void onClick(ViewSpot viewSpot);
	}
}
