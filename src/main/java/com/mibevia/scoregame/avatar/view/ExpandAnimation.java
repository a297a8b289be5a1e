/*
 * Slides the stacked avatar views apart to the right and back by animating the left margins of
 * view2 and view3, while view1 stays put. When a run stops, the expanded state is read back from
 * view2's margin and listeners are signalled.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;
import android.view.ViewGroup;

import com.mibevia.activity.utils.Pixel;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.scoregame.animation.FrameAnimation;
import com.mibevia.scoregame.avatar.signal.ExpandSignal;

public class ExpandAnimation extends FrameAnimation {
	public final Signal<ExpandSignal> expandSignal = SignalsBag.create(ExpandSignal.class);

	public View view1;
	public View view2;
	public View view3;

	private float distanceView2;
	private float distanceView3;

	private boolean expanded;
	private int gap;

	public ExpandAnimation() {
		gap = Math.round(Pixel.dpToPixel(5));
		setTimeLength(250);
	}

	@Override
	public void start() {
		updateVisibility(true);
		// Distances are measured at each start so they follow current widths; for example, a 100
		// px view1 with a 5 px gap gives 105, and a 100 px view2 then gives 210.
		distanceView2 = view1.getWidth() + gap;
		distanceView3 = distanceView2 + view2.getWidth() + gap;
		// Starting from view2's current fraction of its distance lets a run cut short continue
		// from where the views are.
		setStartingPercentage(getMargin(view2) / distanceView2);
		super.start();
	}

	private void updateVisibility(boolean visible) {
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		view3.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void stop() {
		super.stop();
		// Any positive margin on view2 counts as expanded; once collapsed, view2 and view3 become
		// invisible.
		expanded = getMargin(view2) > 0;
		updateVisibility(expanded);
		expandSignal.dispatcher.handleExpand();
	}

	public void updateZOrder() {
		// Stops and signals first, then collapses by raising view3, view2 and view1 so that view1
		// is on top. It zeroes all margins and calls the parent stop directly, so no second signal
		// is sent.
		stop();
		expanded = false;
		reversed = true;
		view3.bringToFront();
		view2.bringToFront();
		view1.bringToFront();
		setMargin(view1, 0);
		setMargin(view2, 0);
		setMargin(view3, 0);
		super.stop();
	}

	private int getMargin(View view) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		return layoutParams.leftMargin;
	}

	private void setMargin(View view, int margin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.leftMargin = margin;
		view.requestLayout();
	}

	@Override
	protected void onEnterFrame(float percentage) {
		setMargin(view2, Math.round(distanceView2 * percentage));
		setMargin(view3, Math.round(distanceView3 * percentage));
	}

	public boolean isExpanded() {
		return expanded;
	}
}
