/*
 * Shows a line of text in a system overlay window at the bottom of the screen and keeps it
 * refreshed until hidden. show adds a lazily built TextView to a window manager obtained by
 * reflection. It then starts a thread that, once a second while the view exists, asks showHandler
 * to copy the current text and colour into the view. hide asks hideHandler to remove the view and
 * clear textView, which also ends that thread's loop. The text is static and so shared by every
 * instance.
 */
package com.raltetix.rs.function;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltetix.rtc.lib.scn.R;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;

public final class TopmostText {
	private Context context;
	private static String overlayText;
	private int textColor;
	protected TextView textView;
	WindowManager windowManager;
	private Handler hideHandler;
	protected Handler showHandler;
	
	private final String tag = "TopmostText";

	public TopmostText(final Context context) {
		// The default text is the rs_common_support string resource.
		this(context, AppContext.getContext().getString(R.string.rs_common_support));
	}

	private TopmostText(final Context context, final String text) {
		this(context, text, (byte)0);
	}

	private TopmostText(final Context context, final String text, final byte b) {
		// Both handlers bind to the Looper of the thread running this constructor, so that thread
		// must have a Looper, and view updates and removal run on it.
		this.hideHandler = new RemoveViewHandler(this);
		this.showHandler = new TextUpdateHandler(this);
		this.context = context;
		overlayText = text;
		// resetColor restores this opaque red.
		this.textColor = Color.RED;
		try {
			// The window manager comes from a class and a static method whose names are decoded by
			// AppContext.decodeString. If that fails, the error is logged, windowManager stays
			// null, and show adds nothing.
			final Class<?> windowManagerClass = Class.forName(AppContext.decodeString("YW5kcm9pZC52aWV3LldpbmRvd01hbmFnZXJJbXBs"));
			this.windowManager = (WindowManager) windowManagerClass.getMethod(AppContext.decodeString("Z2V0RGVmYXVsdA=="), (Class<?>[])new Class[0]).invoke(null, new Object[0]);
		} catch (final Exception ex) {
			RemoteLog.error(tag, ex.getLocalizedMessage());
		}
	}

	/**
	 * Changes the text for every instance; a shown overlay picks it up on its next one-second
	 * refresh.
	 */
	public static void setOverlayText(final String overlayText) {
		TopmostText.overlayText = overlayText;
	}

	public static String getOverlayText() {
		return overlayText;
	}

	final View getView() {
		// The view is built once and reused until hide clears it, so the size, colour and padding
		// set here apply only when it is created.
		if (this.textView == null) {
			this.textView = new TextView(this.context);
			this.textView.setText(overlayText);
			this.textView.setTextSize(17.0f);
			this.textView.setTextColor(this.textColor);
			this.textView.setGravity(Gravity.RIGHT);
			this.textView.setPadding(0, 0, 20, 0);
		}
		return this.textView;
	}

	public final void show() {
		boolean showTopMostTextState = true;
		if (this.windowManager != null) {
			final WindowManager windowManager = this.windowManager;
			final View view = this.getView();
			final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			// The overlay spans the full width at wrap height, sits 20 px above the bottom, and is
			// translucent. Touches pass through it and the screen stays on.
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.y = 20;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			windowManager.addView(view, layoutParams);
		} else {
			// With no window manager, no view is added and the refresh thread is not started.
			showTopMostTextState = false;
		}
		if (showTopMostTextState) {
			// The thread stops on its own once textView is null, so hide ends it within about a
			// second.
			new Thread(new UpdateLoop(this)).start();
		}
	}

	public final void hide() {
		this.hideHandler.sendEmptyMessage(0);
	}

	public final void resetColor() {
		// Only the field changes; the visible text takes the new colour at the next refresh tick.
		this.textColor = Color.RED;
	}

	/** Takes the overlay off the screen. */
	static final class RemoveViewHandler extends Handler {
		private final TopmostText owner;

		RemoveViewHandler(TopmostText owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			// Both checks stop a hide before show, or a second hide, from calling removeView with
			// nothing to remove.
			if (this.owner.windowManager != null && this.owner.textView != null) {
				this.owner.windowManager.removeView(this.owner.textView);
				this.owner.textView = null;
			}
		}
	}

	/** Shows the current overlay text in its colour. */
	static final class TextUpdateHandler extends Handler {
		private final TopmostText owner;

		TextUpdateHandler(TopmostText owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (this.owner.textView != null) {
				this.owner.textView.setText(overlayText);
				this.owner.textView.setTextColor(this.owner.textColor);
			}
		}
	}

	/** Refreshes the overlay once a second while it is shown. */
	static final class UpdateLoop implements Runnable {
		private final TopmostText owner;

		UpdateLoop(TopmostText owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			// The loop rereads textView on each pass, so it ends once the remove handler has set
			// it to null; an interrupt ends it at once.
			while (this.owner.textView != null) {
				this.owner.showHandler.sendEmptyMessage(0);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
