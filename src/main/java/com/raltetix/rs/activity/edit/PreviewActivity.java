/*
 * Runs a full-screen, landscape camera preview that switches between a live camcorder mode and a
 * still-picture mode, with torch, front/back camera, a drawing overlay and a recording indicator.
 * Layout button handlers named ButtonX change the fields state and shareMode, then refresh views
 * through updateRecButtons, updateCamButtons, updateTorchButtons, updateRecIndicator and
 * updateDrawControls. Deferred work goes to the many Handler fields, each built around this
 * activity. Frozen frames are software-encoded and sent through
 * CameraSurfaceView.sendEncodedFrame, while RC45's remoteSession and screenSession take status,
 * bitrate and stop calls. onPause and onResume post power and reconnect messages, and restore the
 * torch, depending on session status.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.H264software;
import com.raltetix.jni.RC45;
import com.raltetix.camera.CameraSurfaceView;
import com.raltetix.camera2.CameraStreamer;
import com.raltetix.rs.SessionProvider;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.view.DrawView;
import com.raltetix.rs.callback.HandlerResultSender;
import com.raltetix.rs.callback.ResultSender;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.channel.RcChannel;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

import java.util.List;

/**
 * Besides the activity lifecycle, this class receives location callbacks as a LocationListener and
 * gives out shareState as its session through getSession.
 */
public class PreviewActivity extends RCAbstractActivity implements LocationListener, SessionProvider {
	public boolean paused = false;
	public boolean stopping = false;
	boolean screenOff = false;
	public boolean busy = false;
	public boolean bitrateChangePending = false;
	public boolean hasWindowFocus = true;
	
	/**
	 * Values used here: 0 camcorder, 1 picture mode, 2 (ButtonClose ends the picture, and onResume
	 * skips restoring the preview), 3 passed to changeState and stored as 1, and 5 set by
	 * handleLowMemory.
	 */
	public int state;
	private int stage;
	
	public CameraSurfaceView cameraView;
	public ImageView pictureView;
	private Button camFrontButton;
	private Button camBackButton;
	private Button picEndButton;
	Button flashOnButton;
	private Button flashOffButton;
	public Button recordStopButton;
	public Button recordStartButton;
	public Button takePictureButton;
	private Button camcorderButton;
	private Button cameraButton;
	private Button penButton;
	private Button penStopButton;
	private Button penEraserButton;
	private ImageView recImage;
	private ImageView recStopImage;
	
	private AlphaAnimation blinkAnimation;
	private DrawView drawView;
	
	FrameLayout reconnectLayout;
	RelativeLayout basicLayout;
	ProgressBar progressCircle;
	
	boolean torchOn = false;
	boolean capturing = false;
	boolean hidden = false;
	private boolean reconnectCancelled = false;
	
	/**
	 * Static, so every instance of this activity stops streaming through the same object.
	 */
	private static CameraStreamer streamConfig = new CameraStreamer();
	private static boolean firstRun = true;
	public static boolean recording = false;
	/**
	 * Static total of milliseconds added by pauseTimer; it survives activity instances because
	 * nothing here resets it.
	 */
	static long elapsedTime = 0;
	/**
	 * Set by restartPreview (for any mode except 2) and cleared by showPreview and by the
	 * non-paused path of onResume. Non-zero means the preview is frozen or stopped.
	 */
	public int shareMode;
	/**
	 * Set when a record-stop or camera switch happens outside camcorder state; switchToCamcorder
	 * consumes it by sending the frozen frame.
	 */
	public boolean pendingPicture;
	
	private LocationManager locationManager;
	private CallStateListener callStateListener;
	/**
	 * Assigned in resetUi, so getInstance returns null until onCreate has run.
	 */
	public static Context instance;
	byte[] frameBuffer;
	int dialogId;
	
	public boolean reconnectMode = false;
	
	/**
	 * Field names and handler class names differ, for example networkHandler holds an
	 * AutoFocusHandler. Check the class that interprets the message codes before you change a code
	 * posted in this file.
	 */
	Handler lowMemoryHandler = new LowMemoryHandler(this);
	public Handler previewHandler = new SharingStopHandler(this);
	public Handler closeHandler = new ConnectionCheckHandler(this);
	Handler statusHandler = new StatusHandler(this);
	Handler flashHandler = new FlashInfoHandler(this);
	public Handler cameraSwitchHandler = new CameraModeHandler(this);
	public Handler frontCamHandler = new EncodingModeHandler(this);
	public Handler secondaryHandler = new CommandHandler(this);
	Handler shutterHandler = new ZoomHandler(this);
	
	Handler sharingHandler = new SharingHandler(this);
	Handler locationHandler = new LocationHandler(this);
	
	public Handler recordHandler = new RecordHandler(this);
	public Handler reconnectHandler = new ReconnectHandler(this);
	Handler pendingHandler = new PendingHandler(this);
	Handler recordStartHandler = new RecordStartHandler(this);
	Handler stateHandler = new StateHandler(this);
	public Handler cancelHandler = new CancelHandler(this);
	Handler memoryCheckHandler = new BatteryWarningHandler(this);
	Handler resumeHandler = new VisibilityHandler(this);
	Handler networkHandler = new AutoFocusHandler(this);
	Handler resumeCheckHandler = new ForegroundHandler(this);
	
	private boolean torchChecked = false;
	private boolean prepared = false;
	private boolean released = false;
	
	Camera.ShutterCallback shutterCallback = new ShutterSoundCallback(this);
	Camera.PictureCallback pictureCallback = new EmptyPictureCallback(this);
	
	Camera.PictureCallback jpegCallback = new JpegCaptureCallback(this);
	
	HandlerResultSender shareState = new HandlerResultSender();
	
	public Handler closeButtonHandler = new DialogHandler(this);
	/**
	 * recordStartTime is 0 and timerStopped is true whenever the timer is not running; pauseTimer
	 * and startTimer keep the two in step.
	 */
	private long recordStartTime = 0;
	private long lastElapsed = 0;
	private boolean timerStopped = true;
	
	public Handler idleHandler = new TimerHandler(this);
	public Handler retryHandler = new RefreshHandler(this);
	public Handler bitrateHandler = new FocusViewVisibilityHandler(this);
	public Handler timerHandler = new ScreenCaptureNoticeHandler(this);
	
	public Handler powerHandler = new BackgroundEventHandler(this);

	/**
	 * Posts rather than calls, so the work runs later on the handler's looper, after the caller's
	 * view updates have finished.
	 */
	public final void requestRecordStart() {
		recordStartHandler.sendEmptyMessage(0);
	}

	public final void requestState() {
		stateHandler.sendEmptyMessage(0);
	}

	public static void sendStreamCommand() {
		// Does nothing until a remote session exists. The flag argument is the bitwise OR of four
		// single-bit values.
		if (RC45.getInstance().remoteSession != null) {
			RC45.getInstance().remoteSession.writeData(null, 120, 0x0, 0, 0, 2           |
                    				4           |
		                            8           |
		                            1   );
		}
	}

	/**
	 * Mode 0 or 4 offers the camera button and mode 1 or 3 offers the camcorder button. Mode 2
	 * hides all three, and any other value changes nothing. picEndButton is hidden in every
	 * handled case.
	 */
	public final synchronized void updateRecButtons(int mode) {
		switch(mode) {
		case 0:
		case 4:
			camcorderButton.setVisibility(Button.INVISIBLE);
			picEndButton.setVisibility(Button.INVISIBLE);
			cameraButton.setVisibility(Button.VISIBLE);
			
			break;
		case 1:
		case 3:
			cameraButton.setVisibility(Button.INVISIBLE);
			picEndButton.setVisibility(Button.INVISIBLE);
			camcorderButton.setVisibility(Button.VISIBLE);
			
			break;
		case 2:
			camcorderButton.setVisibility(Button.INVISIBLE);
			cameraButton.setVisibility(Button.INVISIBLE);
			picEndButton.setVisibility(Button.INVISIBLE);
			
			break;
		}
	}
	
	/**
	 * Casts the static Context, so callers get null before resetUi has run.
	 */
	public static PreviewActivity getInstance() { 
        return (PreviewActivity) instance; 
    } 

	// Switches the preview to the front camera.
	static void switchToFrontCamera(PreviewActivity activity) {
		// Saves torch mode before switching, because the front camera gets the torch turned off
		// and switchToBackCamera turns it back on from this flag.
		String flashMode = activity.cameraView.camera.getParameters().getFlashMode();
		if (flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
			activity.torchOn = true;
		}
		activity.cameraView.previewData = null;
		activity.cameraView.setVisibility(View.GONE);
		// The facing is changed while the view is GONE and takes effect when it is shown again.
		// The dropped previewData keeps a frame from the old facing out of the new one.
		activity.cameraView.cameraFacing = 1;
		activity.cameraView.setVisibility(View.VISIBLE);
		// turnOffTorch shows flash buttons for mode 0, and the call to updateTorchButtons(2) that
		// follows leaves the flash button disabled for the front facing.
		activity.turnOffTorch();
		activity.updateCamButtons(0);
		activity.updateTorchButtons(2);
	}

	// Switches the preview to the back camera.
	static void switchToBackCamera(PreviewActivity activity) {
		activity.cameraView.previewData = null;
		activity.cameraView.setVisibility(View.GONE);
		activity.cameraView.cameraFacing = 0;
		activity.cameraView.setVisibility(View.VISIBLE);
		// Turns the torch back on if it was saved when the view left the back camera, then clears
		// the flag so it is restored only once.
		if (activity.torchOn) {
			activity.turnOnTorch();
			activity.torchOn = false;
		}
		activity.updateCamButtons(0);
		activity.updateTorchButtons(0);
	}

	/**
	 * Static helpers that take the activity as an argument. Each one changes only the field or
	 * view group it names.
	 */
	static void clearCapturing(PreviewActivity activity) {
		activity.capturing = false;
	}

	static void markTorchOn(PreviewActivity activity) {
		activity.torchOn = true;
	}

	static void showDrawControls(PreviewActivity activity) {
		activity.updateDrawControls(true);
	}

	static void hideRecIndicator(PreviewActivity activity) {
		activity.updateRecIndicator(-1);
	}

	static void markScreenOff(PreviewActivity activity) {
		activity.screenOff = true;
	}
	
	public void ButtonClose(View view) {
		// In state 2 the close button ends the picture instead of posting the close request.
		if (state != 2) {
			closeButtonHandler.sendEmptyMessage(0);
		} else {
			ButtonPicEnd(view);
		}
	}
	
	public void ButtonPicEnd(View view) {
    	// changeState(3) shows the live preview and the picture controls, then stores state as 1.
    	// The shutter message matches the one ButtonCamera posts.
    	changeState(3);
    	shutterHandler.sendEmptyMessage(1);
	}
	
	public void ButtonPen(View view) {
		// Drawing starts recording, and updateDrawControls then swaps the pen button for pen-stop.
		drawView.setRecording(true);
		updateDrawControls(true);
	}
	
	public void ButtonPenStop(View view) {
		// Stopping the pen also erases what was drawn, unlike the eraser, which leaves recording
		// on.
		drawView.setRecording(false);
		updateDrawControls(true);
		drawView.clearAll();
	}
	
	public void ButtonPenEraser(View view) {
		drawView.clearAll();
	}
	
	public void ButtonCamera(View view) {
    	switchToCamera();    	
    	shutterHandler.sendEmptyMessage(1);
	}
	
	/**
	 * Enters picture mode (state 1). When shareMode is non-zero the preview was stopped or frozen,
	 * so it is restarted and pendingPicture is set so the next camcorder switch sends the frozen
	 * frame. Otherwise checkTorchState reapplies a saved torch.
	 */
	final void switchToCamera() {
    	state = 1;
		updateRecButtons(1);
		
		if (pictureView.getVisibility() == ImageView.VISIBLE) {
			pictureView.setVisibility(ImageView.INVISIBLE);
		}
		
		if (cameraView.getVisibility() != ImageView.VISIBLE) {
			cameraView.setVisibility(ImageView.VISIBLE);
		}
			if (shareMode != 0) {
				cameraView.camera.startPreview();
				cameraView.setFrameCallback();
				updateCamButtons(0);
				updateTorchButtons(0);
				
				torchOn = false;
				pendingPicture = true;
			} else {
				checkTorchState();
			}
			
		takePictureButton.setVisibility(Button.VISIBLE);
		recordStopButton.setVisibility(Button.INVISIBLE);
		recordStartButton.setVisibility(Button.INVISIBLE);
		updateDrawControls(false);
		
		drawView.clearAll();
		drawView.setVisibility(View.INVISIBLE);
		updateRecIndicator(2);
        showMessage(getResources().getString(R.string.rs_ss_camera_msg));
	}
	
	public void ButtonCamcorder(View view) {
    	switchToCamcorder();
    	shutterHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Returns to camcorder mode, state 0. With pendingPicture set, it freezes the preview through
	 * restartPreview(1), encodes the view's pixel buffer, sends it, and shows the bitmap with a
	 * record-start button. Without it, the live stop button and the blinking indicator are shown.
	 */
	final void switchToCamcorder() {
    	updateRecButtons(0);    	
    	
    	// On API 16 and lower the view is hidden here, and checkTorchState makes it visible again
    	// when the camera exists.
    	if (!pendingPicture && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			cameraView.setVisibility(CameraSurfaceView.GONE);
		}
  
		checkTorchState();
		
		if (pendingPicture) {
			restartPreview(1);
			
			CameraSurfaceView.sendEncodedFrame(
				H264software.getInstance().encode_libx264(ByteUtils.intArrayToBytes(cameraView.pixelBuffer)), 0);
			
			Bitmap bitmap = cameraView.displayBitmap;
			if (pictureView.getVisibility() != ImageView.VISIBLE) {
				pictureView.setVisibility(ImageView.VISIBLE);	
			}
			pictureView.setImageBitmap(bitmap);
			
			recordStartButton.setVisibility(Button.VISIBLE);
			updateRecIndicator(0);
	        
			pendingPicture = false;
		} else {
            recordStopButton.setVisibility(Button.VISIBLE);
            updateRecIndicator(1);
		}
		takePictureButton.setVisibility(Button.INVISIBLE);
		
		updateDrawControls(true);
		state = 0;
		
		// Drops any queued message 0 on timerHandler so that a notice queued before the switch
		// does not fire in camcorder mode.
		timerHandler.removeMessages(0);
		
		showMessage(getResources().getString(R.string.rs_ss_camcorder_msg));
	}
	
	/**
	 * Example: newState 3 with shareMode 4 takes the first branch, because 3 is neither 0 nor 4.
	 * showPreview resets shareMode to 0, the picture controls are shown, and state ends as 1.
	 * Example: newState 0 with shareMode 6 freezes and sends the current frame, disables the
	 * camera and torch buttons, and shows the still recording indicator. In that case shareMode
	 * stays 6.
	 */
	final void changeState(int newState) {		
    	if ((newState != 0 && newState != 4) || shareMode == 0) {
    		showPreview();
    	} else {
			pictureView.setImageBitmap(cameraView.displayBitmap);
			pictureView.setVisibility(ImageView.VISIBLE);
			CameraSurfaceView.sendEncodedFrame(
				H264software.getInstance().encode_libx264(ByteUtils.intArrayToBytes(cameraView.pixelBuffer)), 0);
			
			recordStopButton.setVisibility(Button.INVISIBLE);
			recordStartButton.setVisibility(Button.VISIBLE);

			updateCamButtons(2);
			updateTorchButtons(2);
			stateHandler.sendEmptyMessage(0);
		}
		
		switch (newState) {
			case 0: 
			case 4:
				if (shareMode == 0) {
					updateRecButtons(4);
					updateRecIndicator(1);
					recordStopButton.setVisibility(Button.VISIBLE);					
				} else {
					updateRecIndicator(0);
				}
				
				updateDrawControls(true);
				
				break;
			case 1:
			case 3: 
				updateRecButtons(3);
				
				takePictureButton.setVisibility(Button.VISIBLE);				
				recordStopButton.setVisibility(Button.INVISIBLE);
				recordStartButton.setVisibility(Button.INVISIBLE);				
			
				updateDrawControls(false);
				updateRecIndicator(2);				
				break;
		}

		state = newState;
		if (state == 3) {
			state = 1;
		}
	}
	
	/**
	 * -1 hides both images and returns. 0 shows a still record image, 1 a blinking one, and 2 the
	 * stop image. Other values leave the images as they are.
	 */
	final void updateRecIndicator(int mode) {
		switch (mode) {
		case -1:
			
			recImage.clearAnimation();
			recImage.setVisibility(View.INVISIBLE);
			recStopImage.setVisibility(View.INVISIBLE);
			return;
		case 0:
			recImage.clearAnimation();
			recImage.setVisibility(View.VISIBLE);
			recStopImage.setVisibility(View.INVISIBLE);
			break;
		case 1:
			recImage.startAnimation(blinkAnimation);
			recImage.setVisibility(View.VISIBLE);
			recStopImage.setVisibility(View.INVISIBLE);
			break;
		case 2:
			recImage.clearAnimation();
			recImage.setVisibility(View.INVISIBLE);
			recStopImage.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	public void ButtonRecordStart(View view) {
		// showPreview clears shareMode and restarts the camera, and pauseTimer adds the frozen
		// interval to elapsedTime before recording is requested again.
		showPreview();
		pauseTimer();
		requestRecordStart();
	}
	
	/**
	 * Returns the activity to camcorder state 0 and hides the buttons that belong to other states.
	 * It then applies the CoreVariables feature flags, which can only hide buttons here. If the
	 * battery is low, a message is queued 5200 ms later.
	 */
	private void resetUi() {
		PreviewActivity.instance = this;
		stopping = false;
		firstRun = true;
		
		stage = 0;
		state = 0;
		
		camBackButton.setVisibility(Button.INVISIBLE);
		picEndButton.setVisibility(Button.INVISIBLE);
		flashOnButton.setVisibility(Button.INVISIBLE);
		penStopButton.setVisibility(Button.INVISIBLE);
		recordStartButton.setVisibility(Button.INVISIBLE);
		takePictureButton.setVisibility(Button.INVISIBLE);
		camcorderButton.setVisibility(Button.INVISIBLE);
		reconnectLayout.setVisibility(View.INVISIBLE);
		recStopImage.setVisibility(View.INVISIBLE);
		
		if (AppContext.isBatteryLow(getApplicationContext())) {
			memoryCheckHandler.sendEmptyMessageDelayed(0, 5200);
		}
		
		// In picture mode the activity starts in state 1 with picture controls and no drawing
		// buttons.
		if (CoreVariables.rcpCamPictureModeFunction) {
			state = 1;
			
			cameraButton.setVisibility(View.INVISIBLE);
			camcorderButton.setVisibility(View.VISIBLE);
			takePictureButton.setVisibility(View.VISIBLE);
			recordStopButton.setVisibility(View.INVISIBLE);
			penButton.setVisibility(View.INVISIBLE);
			penEraserButton.setVisibility(View.INVISIBLE);
			updateRecIndicator(2);
		} else {			
			updateRecIndicator(1);
		}
		
		if (!CoreVariables.rcpFuncCamPicture) {
			cameraButton.setVisibility(View.INVISIBLE);
		}
		
		if (!CoreVariables.rcpFuncCamPos) {
			camFrontButton.setVisibility(View.INVISIBLE);
		}
		
		if (!CoreVariables.rcpCamCAMFlashFunction) {
			flashOffButton.setVisibility(View.INVISIBLE);
		}
		
		if (!CoreVariables.rcpDrawFunction) {
			penButton.setVisibility(View.INVISIBLE);
			penEraserButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		RemoteLog.verbose(logTag, "onNewIntent");
		super.onNewIntent(intent);
		// onPause sets paused, so resetUi runs only when the activity was not paused; the paused
		// case is handled in onResume.
		if (!paused)
		{
			resetUi();
		}
	}

	public void ButtonReconnectCancel(View view)
	{
		// Hides the reconnect screen and zeroes the sharing and stream states before streaming
		// stops. The remote session is stopped last. reconnectCancelled stops onPause from posting
		// requestState later.
		reconnectMode = false;
		RcChannel.previewing = false;
		basicLayout.setVisibility(View.VISIBLE);
		reconnectLayout.setVisibility(View.INVISIBLE);
		RC45.getInstance().remoteSession.setSharingState(0);
		RC45.getInstance().remoteSession.setStreamState(0);	
		streamConfig.stopStreaming(new SessionRunnable(this));
		
		reconnectCancelled = true;
		
		RC45.getInstance().remoteSession.stop();
	}

	/**
	 * flashOffButton is the one visible while the torch is off (see updateTorchButtons), so
	 * pressing it turns the torch on and posts flashHandler 1.
	 */
	public void ButtonFlashOff(View view) {
		turnOnTorch();
		flashHandler.sendEmptyMessage(1);
	}
	
	final void turnOnTorch() {
		// Any RuntimeException from the camera parameter calls goes to handleLowMemory, which sets
		// state 5 and stops the session.
		try {
			Camera.Parameters params = cameraView.camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			cameraView.camera.setParameters(params);
			updateTorchButtons(0);			
		} catch (RuntimeException e) {
			e.printStackTrace();
			handleLowMemory();
		}
	}
	
	public void ButtonFlashOn(View view) {
    	// The counterpart of ButtonFlashOff: the visible on-button turns the torch off and posts
    	// flashHandler 0.
    	turnOffTorch();
    	flashHandler.sendEmptyMessage(0);
	}
	
	final void turnOffTorch() {
		try {
			Camera.Parameters params = cameraView.camera.getParameters();
	    	params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	    	cameraView.camera.setParameters(params);
	    	updateTorchButtons(0);
		} catch (RuntimeException e) {
			e.printStackTrace();
			handleLowMemory();
		}
	}
	
	public void ButtonCamFront(View view) {
    	// Message 1 selects the front camera and 0 the back; both paths then post frontCamHandler
    	// 0.
    	cameraSwitchHandler.sendEmptyMessage(1);
    	frontCamHandler.sendEmptyMessage(0);
	}
	
	public void ButtonCamBack(View view) {
    	cameraSwitchHandler.sendEmptyMessage(0);
    	frontCamHandler.sendEmptyMessage(0);
	}
	
	public void ButtonRecordStop(View view) {
		// Outside camcorder state a stop only marks pendingPicture. In state 0 the preview is
		// frozen in mode 1 and the sharing-stopped notice is shown.
		if (state != 0) {
			pendingPicture = true;
		} else {
			restartPreview(1);
			showMessage(getResources().getString(R.string.rs_cam_sharing_stop2));
		}
		
	}
	
	public void ButtonTakePicture(View view) {
		RemoteLog.error(logTag, "ButtonTakePicture");
		try {
			// A picture is taken only in state 1 with a visible view and an open camera. The
			// preview callback and the surface callback are removed before takePicture, so no
			// preview frames are handled during capture. capturing stays true until
			// clearCapturing. Exceptions are printed and otherwise swallowed.
			if (cameraView.getVisibility() == CameraSurfaceView.VISIBLE && cameraView.camera != null && 
					state == 1) {
	        	capturing = true;
	    		cameraView.camera.setPreviewCallback(null);
	    		cameraView.getHolder().removeCallback(cameraView);
	        	cameraView.camera.takePicture(shutterCallback, null, jpegCallback);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final ResultSender getSession() {
		return shareState;
	}
	
	/**
	 * Reopens the camera and starts the preview unless the activity is paused. When shareMode is 6
	 * or 1, or the activity is paused, the record-stop button comes back. shareMode and busy are
	 * then cleared. A saved torch is restored only for the back facing, because cameraFacing 1 is
	 * the front camera.
	 */
	public final void showPreview() {
		pictureView.setVisibility(ImageView.INVISIBLE);
		cameraView.reopenCamera();
		
		cameraView.setVisibility(CameraSurfaceView.VISIBLE);
		
		if (!paused) {
			cameraView.camera.startPreview();
			cameraView.setFrameCallback();
		}
		
    	if (shareMode == 0x6 || shareMode == 0x1 || paused) {
    		recordStopButton.setVisibility(Button.VISIBLE);
    		recordStartButton.setVisibility(Button.INVISIBLE);
    	}
    	
    	shareMode = 0;
    	
    	busy = false;
    	if (torchOn && cameraView.cameraFacing != 1) {
    		turnOnTorch();
    		flashHandler.sendEmptyMessage(1);
    		torchOn = false;
    	}
    	
    	updateRecIndicator(1);
    	updateCamButtons(0);
    	updateTorchButtons(0);    	
	}
	
	/**
	 * Freezes the view. For mode 6 or 1, or while paused, the current bitmap goes into pictureView
	 * and the cameraView is hidden. Otherwise the preview is only stopped. Example:
	 * restartPreview(2) while not paused leaves shareMode unchanged and does not touch
	 * pictureView.
	 */
	public final void restartPreview(final int mode) {
		drawView.clearAll();
		
		if (mode == 6 ||
			mode == 1 || paused) {
			pictureView.setImageBitmap(cameraView.displayBitmap);
			recordStartButton.setVisibility(Button.VISIBLE);
			recordStopButton.setVisibility(Button.INVISIBLE);
		}
		
		// The preview is started so the flash mode can be read. A lit torch is saved in torchOn
		// and switched off while the view is frozen.
		cameraView.camera.startPreview();
		String flashMode = cameraView.camera.getParameters().getFlashMode();
		if (flashMode != null && flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
			torchOn = true;
			Camera.Parameters parameters = cameraView.camera.getParameters();
			if (!Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				cameraView.camera.setParameters(parameters);
			}
			
			flashHandler.sendEmptyMessage(0);
		}
		
		try {
			// Blocks the calling thread for 200 ms; an interruption is ignored.
			Thread.sleep(200);
		} catch (Exception e) {
		}
		
		updateCamButtons(2);
		updateTorchButtons(2);
		updateRecIndicator(0);
		
		if (mode != 2) {
			shareMode = mode;
		}
		
		if (mode != 6 && mode != 1 && !paused) {
			cameraView.camera.stopPreview();
		} else {
			pictureView.setVisibility(ImageView.VISIBLE);
			cameraView.setVisibility(CameraSurfaceView.GONE);			
		}

        // The timer is started for the frozen interval, and pauseTimer adds that interval to
        // elapsedTime when recording resumes.
        startTimer();
        requestState();
	}
	
	/**
	 * Example: a timer started at 10000 ms and paused at 13500 ms adds 3500 to elapsedTime. A
	 * second call does nothing until startTimer runs again.
	 */
	final void pauseTimer() {
		if (!timerStopped) {
			lastElapsed = System.currentTimeMillis() - recordStartTime;
			elapsedTime += lastElapsed;
			recordStartTime = 0;
			timerStopped = true;
		}
	}
	
	final void startTimer() {
		// Does nothing while the timer runs, so repeated calls keep the first start time.
		if (timerStopped) {
			recordStartTime = System.currentTimeMillis();
			timerStopped = false;
		}
	}
	
	public final void sendStatus(int msgId) {
		// Status messages are posted only for the back camera.
		if (cameraView.cameraFacing != 1) {
			statusHandler.sendEmptyMessage(msgId);
		}
    }
	
	public final void showMessage(String message) {
		// Messages are shown through AgentService, which receives the text with type "vpmessage"
		// instead of this activity showing it.
		Intent intent = new Intent(this, AgentService.class);
		intent.putExtra("type", "vpmessage");
		intent.putExtra("message", message);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}
	
	/**
	 * Works only when the flash feature is enabled. Mode 1 hides both buttons. For other modes, a
	 * camera without a flash mode (null) is treated as 1, and the front facing turns the mode into
	 * 2. Example: mode 0 on the front camera shows the off-button disabled, with its background
	 * alpha at 50 of 255. Case 0 shows whichever button matches the current torch state.
	 */
	public final void updateTorchButtons(final int mode) {
		if (CoreVariables.rcpCamCAMFlashFunction) {
			String flashMode = cameraView.camera.getParameters().getFlashMode();
			
			int actual = mode;
			if (mode != 1) {
				if (flashMode == null) {
					actual = 1;
				}
				if (cameraView.cameraFacing == 1) {
					actual = 2;
				}
			}
			
			switch (actual) {
			case 0:
				if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
					flashOnButton.setVisibility(Button.VISIBLE);
					flashOnButton.setEnabled(true);
					flashOnButton.getBackground().setAlpha(255);
					flashOffButton.setVisibility(Button.GONE);
				} else {
					flashOffButton.setVisibility(Button.VISIBLE);
					flashOffButton.setEnabled(true);
					flashOffButton.getBackground().setAlpha(255);
					flashOnButton.setVisibility(Button.GONE);
				}
				break;
			case 1:
				flashOnButton.setVisibility(Button.GONE);
				flashOffButton.setVisibility(Button.GONE);
				break;
			case 2:
				flashOnButton.setVisibility(Button.GONE);
				flashOffButton.setVisibility(Button.VISIBLE);				
				
				flashOffButton.setEnabled(false);				
				flashOffButton.getBackground().setAlpha(50);
				break;
			}
		}
	}
	
	public final void startLocationUpdates() {
		Criteria criteria = new Criteria();
		
		// Removes any earlier registration so that only one listener is registered.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager = null;
		}
		
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		
		// With empty criteria and enabledOnly true, no provider or only the passive provider means
		// location is off, so message 8 is posted and nothing is registered.
		String bestProvider = locationManager.getBestProvider(criteria, true);		
		if (bestProvider == null || LocationManager.PASSIVE_PROVIDER.equals(bestProvider)) {
			closeButtonHandler.sendEmptyMessage(8);
			return;
		}

		// Updates are requested from the network provider whichever provider was best, with zero
		// minimum time and distance. onLocationChanged unregisters after the first fix.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		
		return;
	}
	
	public final void updateCamButtons(final int mode) {
		if (CoreVariables.rcpFuncCamPos) {
			// Without a front camera the mode is forced to 1, which hides both switch buttons.
			int actual = CameraSurfaceView.frontCamera ? mode : 1;
			
			switch (actual) {
			case 0:
				// Mode 0 shows the enabled button that switches to the other facing. Mode 2 shows
				// the same button disabled and dimmed.
				if (cameraView.cameraFacing == 0) {
					camFrontButton.setVisibility(Button.VISIBLE);
					camFrontButton.setEnabled(true);
					camFrontButton.getBackground().setAlpha(255);
					camBackButton.setVisibility(Button.GONE);
				} else {
					camBackButton.setVisibility(Button.VISIBLE);
					camBackButton.setEnabled(true);					
					camBackButton.getBackground().setAlpha(255);	
					camFrontButton.setVisibility(Button.GONE);
				}
				
				break;
			case 1:				
				if (camFrontButton != null) {
					camFrontButton.setVisibility(Button.GONE);
				}
				if (camBackButton != null) {
					camBackButton.setVisibility(Button.GONE);
				}
				
				break;
			case 2:
				if (cameraView.cameraFacing == 0) {
					camFrontButton.setVisibility(Button.VISIBLE);
					camFrontButton.setEnabled(false);
					camFrontButton.getBackground().setAlpha(50);
				} else {
					camBackButton.setVisibility(Button.VISIBLE);
					camBackButton.setEnabled(false);
					camBackButton.getBackground().setAlpha(50);	
				}
				
				break;
			}
		}
	}
	
	/**
	 * Saves a lit torch in torchOn and makes the view visible. On the back camera the torch is
	 * reapplied and the flag cleared. On the front camera the flag is kept for switchToBackCamera.
	 */
	private void checkTorchState() {
		if (cameraView == null || cameraView.camera == null) {
			return;
		}
		
		String mode = cameraView.camera.getParameters().getFlashMode();		
		if (mode != null && mode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
			torchOn = true;
		}
		
		cameraView.setVisibility(CameraSurfaceView.VISIBLE);

		if (torchOn && cameraView.cameraFacing != 1) {
    		turnOnTorch();
    		torchOn = false;
    	}
	}
	
	public final void stopSession() {
		// The stopping flag blocks repeat stops until onResume or resetUi clears it.
		if (!stopping) {
			stopping = true;
			streamConfig.stopStreaming(new SessionRunnable(this));
		}
    }
	
	
	/**
	 * Without a network only networkHandler 0 is posted. With a network, the first check after
	 * streaming starts sets torchChecked, posts stateHandler and returns without clearing
	 * screenOff. Every other path requests autofocus and clears screenOff.
	 */
	public final void checkNetworkAndReconnect() {
		if (cameraView != null) {
			if (!AppContext.isNetworkAvailable(instance)) {
				networkHandler.sendEmptyMessage(0);
			} else {
				if (!torchChecked) {
					if (CameraStreamer.isStreaming()) {
						torchChecked = true;
						stateHandler.sendEmptyMessage(0);
						return;
					}
					cameraView.requestAutoFocus();
					networkHandler.sendEmptyMessage(0);
				} else {
					cameraView.requestAutoFocus();
					networkHandler.sendEmptyMessage(0);
				}
				screenOff = false;
			}
		}		
	}

	public final void adjustBitrate() {
		// While busy, frozen or paused, the change is deferred: bitrateChangePending is set and
		// only the bitrate info is sent. The non-paused path of onResume calls this method again.
		// Otherwise a notice is shown for 150, 400 or 600, or none for any other value, and
		// screenSession is restarted with busy set, between two bitrateHandler posts.
		if (busy || shareMode != 0 || paused) {
    		bitrateChangePending = true;
    		RC45.getInstance().remoteSession.sendBitrateInfo();    		
    	} else { 
    		switch (CameraStreamer.bitrate) {
    			case 150:
    				showMessage(getResources().getString(R.string.rs_ss_bitrate_low));
    				break;
    			case 400:
    				showMessage(getResources().getString(R.string.rs_ss_bitrate_mid));
    				break;
    			case 600:
    				showMessage(getResources().getString(R.string.rs_ss_bitrate_high));
    				break;
    		}
    		bitrateHandler.sendEmptyMessage(0);
    		busy = true;
    		RC45.getInstance().screenSession.restart();
    		busy = false;
    		RC45.getInstance().remoteSession.sendBitrateInfo();
    		bitrateHandler.sendEmptyMessage(0);
    	}		
	}
	
	/**
	 * Runs for camera parameter failures too. It requests a GC, moves to state 5, notifies, and
	 * stops the session once through stopSession.
	 */
	public final void handleLowMemory() {
		System.gc();
		
		state = 5;
    	lowMemoryHandler.sendEmptyMessage(0);
    	showMessage(getString(R.string.rs_low_memory));
    	stopSession();
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like the close button outside state 2.
		closeButtonHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Drawing controls show only when they are requested and the draw feature is on, and pen or
	 * pen-stop follows whether drawing is recording. Hiding a visible drawView also stops its
	 * recording, so the overlay is not left recording while unseen.
	 */
	private void updateDrawControls(boolean enabled) {
		if (enabled && CoreVariables.rcpDrawFunction) {
			if (drawView.getVisibility() != DrawView.VISIBLE) {
				drawView.setVisibility(View.VISIBLE);
			}
			
			penEraserButton.setVisibility(Button.VISIBLE);
			if (drawView.isRecording()) {
				penButton.setVisibility(Button.INVISIBLE);
				penStopButton.setVisibility(Button.VISIBLE);
			} else {
				penButton.setVisibility(Button.VISIBLE);
				penStopButton.setVisibility(Button.INVISIBLE);
			}
		} else {
			penButton.setVisibility(Button.INVISIBLE);
			penStopButton.setVisibility(Button.INVISIBLE);
			penEraserButton.setVisibility(Button.INVISIBLE);
			
			if (drawView.getVisibility() == DrawView.VISIBLE) {
				drawView.setVisibility(View.INVISIBLE);
				drawView.setRecording(false);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLogTag("PreviewActivity");
		setContentView(R.layout.rs_preview);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The activity registers itself with RC45 only when RC45 already exists.
		if (RC45.getInstance() != null) {
			RC45.getInstance().setPreviewActivity(this);
		}
		
		// The camera view is created in code and added to the previewdisplay frame, unlike the
		// other views, which come from the layout.
		cameraView = new CameraSurfaceView(this);
    	((FrameLayout) findViewById(R.id.previewdisplay)).addView(cameraView);
  
    	cameraView.setClickable(true);
    	cameraView.setOnClickListener(new FocusClickListener(this));
    	
    	pictureView = (ImageView) findViewById(R.id.picture);
    	pictureView.setVisibility(ImageView.INVISIBLE);
		
		camFrontButton = (Button) findViewById(R.id.btnCamFront);
		camBackButton = (Button) findViewById(R.id.btnCamBack);
		picEndButton = (Button) findViewById(R.id.btnPicEnd);		
		flashOnButton = (Button) findViewById(R.id.btnFlashOn);
		flashOffButton = (Button) findViewById(R.id.btnFlashOff);
		
		penButton = (Button) findViewById(R.id.btnPen);
		penStopButton = (Button) findViewById(R.id.btnPenStop);
		penEraserButton = (Button) findViewById(R.id.btnPenEraser);
		
		recordStopButton = (Button) findViewById(R.id.btnRecordStop);
		recordStartButton = (Button) findViewById(R.id.btnRecordStart);
		takePictureButton = (Button) findViewById(R.id.btnTakePicture);
		camcorderButton = (Button) findViewById(R.id.btnCamcorder);
		cameraButton = (Button) findViewById(R.id.btnCamera);

		reconnectLayout = (FrameLayout)findViewById(R.id.reconnctLayout);
		basicLayout = (RelativeLayout)findViewById(R.id.bagicLayout);
		recImage = (ImageView)findViewById(R.id.imgRec);
		
		// Fades alpha from 0 to 1 over 500 ms and then back in reverse, forever, so one blink
		// takes about one second.
		blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
		blinkAnimation.setDuration(500);
		blinkAnimation.setStartOffset(20);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		
    	recStopImage = (ImageView)findViewById(R.id.imgRecStop);
    	progressCircle = (ProgressBar)findViewById(R.id.progcircle);
    	
    	drawView = (DrawView) findViewById(R.id.drawview);
    	
    	// The call-state listener is registered here and unregistered in onDestroy.
    	callStateListener = new CallStateListener(this); 
    	
    	TelephonyManager phoneManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    	phoneManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    	
    	// resetUi runs last because it needs every view field assigned above.
    	resetUi();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		
		ExDialogBuilder builder= new ExDialogBuilder(instance);
		// dialogId keeps the id of the most recently created dialog. Both button listeners are
		// built around this activity.
		dialogId = id;
		builder.setAcceptButton(R.string.rs_common_yes, new PositiveDialogListener(this));
		builder.setRejectButton(R.string.rs_common_no, new NegativeDialogListener(this));
		
		// Ids 4 to 6, and any id not listed, get no message or title. Ids 10 and 11 use a single
		// button plus a link text.
		switch (dialogId) {
			case 0:
				builder.setMessage(R.string.rs_popup_closeconfirm);
				builder.setTitle(R.string.rs_title_info);
				break;
			case 1:
				builder.setMessage(R.string.rs_cam_captureagree_desc);
				builder.setTitle(R.string.rs_cam_capture_title);
				break;
			case 2:
				builder.setMessage(R.string.rs_cam_recordagree_desc);
				builder.setTitle(R.string.rs_cam_record_title);
				break;
			case 3:
				builder.setMessage(R.string.rs_cam_frontcamagree_desc);
				builder.setTitle(R.string.rs_cam_frontcam_title);
				break;
			case 7:
				builder.setMessage(R.string.rs_cam_gpsagree_desc);
				builder.setTitle(R.string.rs_cam_gps_title);
				break;
			case 8:
				builder.setMessage(R.string.rs_cam_gpssysagree_desc);
				builder.setTitle(R.string.rs_cam_gpssys_title);
				break;
			case 9:
				builder.setMessage(R.string.rs_cam_gpssysnetagree_desc);
				builder.setTitle(R.string.rs_cam_gpssys_title);
				break;
			case 10:
				builder.setMessage(R.string.rs_ss_flash_agree);
				builder.setTitle(R.string.rs_useragree_agree);
				builder.setSingleButton();
				builder.setLinkText(R.string.rs_useragree_cancel);
				break;
			case 11:
				builder.setMessage(R.string.rs_ss_speaker_agree);
				builder.setTitle(R.string.rs_useragree_agree);
				builder.setSingleButton();
				builder.setLinkText(R.string.rs_useragree_cancel);
				break;
		}
		
		ExDialog dialog = builder.create();    			
        // The dialog is shown here as well as returned to the framework.
        dialog.show();
        
        return dialog;	
	}
	
	public final DrawView getDrawView() {
		return drawView;
	}
	
	@Override
	protected void onPause() {
		boolean homeOnTop = false;
		super.onPause();

		RemoteLog.info(logTag, "onPause");
		// busy stays true from pause until onResume clears it.
		busy = true;
		AppContext.pause();
		
		// Is a home screen activity on top of the running task?
		PackageManager pm = getPackageManager();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Only the top task is checked. Its top activity counts as home when its package matches
		// any activity that handles the home intent.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		for(ActivityManager.RunningTaskInfo taskinfo:list)
		{
			List<ResolveInfo> homeActivities = pm.queryIntentActivities(homeIntent, PackageManager.GET_ACTIVITIES);
			for(int i = 0 ; i < homeActivities.size() ; i++)
			{
				ResolveInfo resolveInfo = homeActivities.get(i);
				if(taskinfo.topActivity.getPackageName().equals(resolveInfo.activityInfo.packageName))
				{
					homeOnTop = true;
					break;
				}
			}
			if (homeOnTop)
			{
				break;
			}
		}

		// Message 3 means home is on top, 5 means the screen is off, and 4 covers every other
		// pause. Each is posted only when a remote session exists.
		if (homeOnTop) {
			if (RC45.getInstance() != null && RC45.remoteSession != null)
			{
				powerHandler.sendEmptyMessage(3);
			}
		}
		else
		{
			PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			if (!powerManager.isScreenOn()) 
			{
				if (RC45.getInstance() != null && RC45.remoteSession != null)
				{
					powerHandler.sendEmptyMessage(5);
				}
			} 
			else 
			{ 
				if (RC45.getInstance() != null && RC45.remoteSession != null)
				{
					powerHandler.sendEmptyMessage(4);
				}
			}
		}
			
		// paused is set before the timer starts and before state is requested, so any handler work
		// triggered here sees the activity as paused.
		paused = true;
		
		startTimer();
		if (!reconnectCancelled)
		{
			requestState();
		}
		// The torch is turned off for the pause, and torchOn remembers it so onResume can turn it
		// back on.
		String mode = cameraView.camera.getParameters().getFlashMode();
		if (mode != null && mode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
			turnOffTorch();
			
			torchOn = true;
		}
		
		resumeHandler.sendEmptyMessage(8);
	}
	
	@Override
	protected void onResume() {
		RemoteLog.verbose(logTag, "onResume   reconMode = " + reconnectMode);
		super.onResume();

		// Landscape is forced on every resume when it is not already set.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		stopping = false;
		RemoteLog.info(logTag, "onResume");		
		// A resume after a pause asks the remote session for its status. Any value other than 42
		// posts reconnect message 41. On 42 the preview is restored unless the state is 2,
		// streaming is resumed if the stop button was visible, and a saved torch is reapplied.
		if (paused)
		{
			paused = false;
			if (RC45.getInstance() == null || RC45.remoteSession == null)
			{
				busy = false;
				return;
			}
			int status = RC45.remoteSession.sendStatusQuery();
			
			if(status != 42)
			{
				reconnectHandler.sendEmptyMessage(41);
				busy = false;
			}
			else
			{				
				resumeCheckHandler.sendEmptyMessage(0);
				if (state != 2)
				{
					cameraView.setVisibility(CameraSurfaceView.VISIBLE);
					if (recordStopButton.getVisibility() == View.VISIBLE)
					{
						sendStreamCommand();
						pauseTimer();
					}
					if (torchOn) {
						turnOnTorch();
						
						torchOn = false;
					}
				}
			}
			
		}
		else
		{
			// Without a prior pause, a bitrate change deferred by adjustBitrate is applied now;
			// otherwise resumeHandler 0 is posted.
			shareMode = 0;
			if (bitrateChangePending)
			{
				bitrateChangePending = false;
				adjustBitrate();
			}
			else
			{
				resumeHandler.sendEmptyMessage(0);
			}
			
			busy = false;
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// Menu group 0 is made visible every time the menu is prepared.
		menu.setGroupVisible(0, true);
		
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		super.onCreateOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Item 1 flags a close request, brings AutoConnActivity to the top with the stack
			// above it cleared, starts ExitThread and goes home.
			case 1:
				CoreVariables.closeRequested = true;
				Intent intent = new Intent(PreviewActivity.this, AutoConnActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);	
				ExitThread exit = new ExitThread(this);
				exit.start();				
			    goToHome();
				break;
		}
		
		return true;
	}	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// The search key is consumed here, and onSearchRequested also returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
	        return true;
	    }
		
		return super.dispatchKeyEvent(event);
	}

	
	@Override
	public void onDestroy() {
		// Releases the location listener, the call-state listener, AgentService and the camera in
		// that order.
		super.onDestroy();
		
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager = null;
		}
		
		if (callStateListener != null) {
			TelephonyManager phoneManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			phoneManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
		
		stopService(new Intent(this, AgentService.class));
				
		cameraView.closeCamera();		
	}
	
	@Override
	public boolean onSearchRequested() {
	    return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Builds "latitude;longitude", so for example 1.5 and -2.25 give "1.5;-2.25". The string
		// goes under the key "Location" to locationHandler, and updates are removed so that only
		// one fix is delivered.
		String loc = String.valueOf(location.getLatitude()) + ";" + String.valueOf(location.getLongitude());
		Message locMsg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("Location", loc);
		locMsg.setData(bundle);
		
		locationHandler.sendMessage(locMsg);
		
		locationManager.removeUpdates(this);
		locationManager = null;
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Message 9 is posted only when the activity is not busy, so provider changes during pause
		// or a restart post nothing.
		if (!busy) {
			closeButtonHandler.sendEmptyMessage(9);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		RemoteLog.info(logTag, "onWindowFocusChanged : " + hasFocus);
		
		// Losing focus pauses AppContext.
		if (!hasFocus) {
			AppContext.pause();
		}
		
		// Regaining focus while paused restarts screenSession with busy set and resends the
		// bitrate info, the same path adjustBitrate takes when it does not defer.
		if (hasFocus && paused)
		{
			bitrateHandler.sendEmptyMessage(0);
			busy = true;
			resumeHandler.sendEmptyMessage(8);
			RC45.getInstance().screenSession.restart();
	    	resumeHandler.sendEmptyMessage(0);
            busy = false;
            RC45.getInstance().remoteSession.sendBitrateInfo();
            bitrateHandler.sendEmptyMessage(0);
		}
		
		hasWindowFocus = hasFocus;
		
		super.onWindowFocusChanged(hasFocus);
	}
}
