/*
 * Forwards scroll operations to an android.widget.Scroller through a small strategy interface. The
 * constructor asks the strategy to create the scroller and keeps it as an Object, and every public
 * method hands that object back to the strategy, which casts it to Scroller and calls the matching
 * method.
 */
package app.navi.dispatch;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCompat {
	public ScrollerImpl impl;
	/**
	 * Created by impl and only meaningful to it; passing it to a different implementation would
	 * fail its casts.
	 */
	public Object scroller;

	public ScrollerCompat(Context context, Interpolator interpolator) {
		this(Build.VERSION.SDK_INT, context, interpolator);
	}

	/**
	 * sdkInt is not consulted; DefaultScrollerImpl is always chosen, so behaviour is the same on
	 * every API level.
	 */
	public ScrollerCompat(int sdkInt, Context context,
						   Interpolator interpolator) {

		this.impl = new DefaultScrollerImpl();
		this.scroller = this.impl.createScroller(context, interpolator);
	}

	public static ScrollerCompat create(Context context,
			Interpolator interpolator) {
		return new ScrollerCompat(context, interpolator);
	}

	public boolean computeScrollOffset() {
		return this.impl.computeScrollOffset(this.scroller);
	}

	public void abortAnimation() {
		this.impl.abortAnimation(this.scroller);
	}
	public int getCurrX() {
		return this.impl.getCurrX(this.scroller);
	}

	public int getCurrY() {
		return this.impl.getCurrY(this.scroller);
	}

	public int getFinalX() {
		return this.impl.getFinalX(this.scroller);
	}

	public int getFinalY() {
		return this.impl.getFinalY(this.scroller);
	}

	public boolean isFinished() {
		return this.impl.isFinished(this.scroller);
	}
	/**
	 * Scrolls from (startX, startY) by (dx, dy) over duration milliseconds; for example
	 * startScroll(0, 0, 100, 0, 250) gives getFinalX() of 100 at once, while getCurrX() advances
	 * only as computeScrollOffset is called.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		this.impl.startScroll(this.scroller, startX, startY, dx, dy, duration);

	}


	public static class DefaultScrollerImpl implements ScrollerCompat.ScrollerImpl {
		public boolean computeScrollOffset(Object scroller) {
			return ((Scroller) scroller).computeScrollOffset();
		}

		public void abortAnimation(Object scroller) {
			((Scroller) scroller).abortAnimation();
		}

		public Object createScroller(Context context, Interpolator interpolator) {
			// Without an interpolator the Scroller uses its default interpolation.
			if (interpolator == null)
				return new Scroller(context);
			return new Scroller(context, interpolator);
		}

		public int getCurrX(Object scroller) {
			return ((Scroller) scroller).getCurrX();
		}

		public int getCurrY(Object scroller) {
			return ((Scroller) scroller).getCurrY();
		}

		public int getFinalX(Object scroller) {
			return ((Scroller) scroller).getFinalX();
		}

		public int getFinalY(Object scroller) {
			return ((Scroller) scroller).getFinalY();
		}

		public boolean isFinished(Object scroller) {
			return ((Scroller) scroller).isFinished();
		}

		public void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration) {
			((Scroller) scroller).startScroll(startX, startY, dx, dy, duration);
		}
	}

	/**
	 * Each method takes the object returned by createScroller, which keeps the wrapper independent
	 * of the concrete scroller type.
	 */
	public static abstract interface ScrollerImpl {
		public abstract void abortAnimation(Object scroller);

		public abstract void startScroll(Object scroller, int startX, int startY, int dx, int dy, int duration);

		public abstract Object createScroller(Context context,
								 Interpolator interpolator);

		public abstract boolean computeScrollOffset(Object scroller);

		public abstract boolean isFinished(Object scroller);

		public abstract int getCurrX(Object scroller);

		public abstract int getCurrY(Object scroller);

		public abstract int getFinalX(Object scroller);

		public abstract int getFinalY(Object scroller);
	}
}
