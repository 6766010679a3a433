/*
 * Lets the user type a six-digit access code on an on-screen number keyboard and connect with it,
 * and shows the agreement text in a dialog. Key events from the keyboard reach onKey, which turns
 * the OK key on or off and, on the submit key, runs the submit path: a network check, a length
 * check, then AppContext.connectWithCode with resultHandler getting the results. Once connected,
 * onConnectionEstablished posts ongoing status-bar notifications, goes home and starts
 * SupportService. Two flags gate repeat actions: isBusy for loading the agreement and canSubmit
 * for sending the code. The agreement title and text live in fields that are saved to and restored
 * from the instance-state bundle.
 */
package com.raltetix.rs.activity.edit;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.config.CoreVariables;
import com.raltetix.jni.RC45;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.view.RSNumberLandscapeKeyboardEx;
import com.raltetix.rs.activity.view.keyboard.KeyListener;
import com.raltetix.rs.activity.view.keyboard.RSKeyEvent;
import com.raltetix.rs.dialog.ExDialog;
import com.raltetix.rs.dialog.ExDialogBuilder;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.exception.RsException;
import com.raltetix.rs.gate.GateInfo;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

public class ManualConnActivity extends MainActivity implements View.OnClickListener, KeyListener {

    EditText accessCodeInput;
    private Resources resources;
    RSNumberLandscapeKeyboardEx keyboard;   
    ManualConnActivity activityInstance;
    
    /**
     * isBusy stops a second agreement load until onPrepareDialog or clearBusy clears it; canSubmit
     * stops a second code submission while one is in progress.
     */
    boolean isBusy, canSubmit = true;
    
    ProgressBar progressBar;

    LinearLayout agreementView;
    ExDialog agreementDialog = null;
    String agreementTitle, agreementDesc;
    
    private ServiceBinder sessionManager;
    
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate, so the agreement
     * survives recreation of the activity.
     */
    private final String eulaTitleKey = "key_eula_title";
    private final String eulaTextKey = "key_eula_text";
    
	private String accessCode;
	
	/**
	 * setSubmitReady sends what=1 for ready and what=0 for not ready to this handler, and
	 * onConnectionEstablished also sends 1.
	 */
	private Handler uiHandler = new ManualConnHandler(this);
    Handler connectHandler = new ManualAccessCodeClearHandler(this);
    
    /**
     * The result handler.
     */
    public Handler resultHandler = new ManualConnectHandler(this);
    
    /**
     * The event handler.
     */
    public Handler eventHandler = new EventHandler(this);
    

    /**
     * Builds an ongoing notification that the user can't clear, with the app name as ticker text;
     * tapping it opens targetClass. notID picks the slot, so a later call with the same id
     * replaces the earlier notification instead of adding another.
     */
    private void showNotification(int titleRes, int textRes, int iconRes,
            Class targetClass, int notID) {

        Notification notification = new Notification(iconRes,
                resources.getString(R.string.rs_common_app_name),
                System.currentTimeMillis());
        // FLAG_NO_CLEAR keeps it from being removed by a clear-all, and FLAG_ONGOING_EVENT lists
        // it as ongoing.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        Intent intent = new Intent(ManualConnActivity.this, targetClass);
        PendingIntent contentIntent = PendingIntent.getActivity(
                ManualConnActivity.this, 0, intent, 0);
        notification.setLatestEventInfo(getApplicationContext(),
                resources.getText(titleRes), resources.getText(textRes),
                contentIntent);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notID, notification);
        // Only the id 2 status notification is kept in CoreVariables.foregroundNotification; the
        // id 1 lock or unlock notification is not.
        if (notID == 2)
            CoreVariables.foregroundNotification = notification;
    }

    /**
     * Starts the agreement thread unless one is already running or the progress is shown.
     */
    final void loadAgreement() {
        // Skipped while a load is running or the spinner is on screen; the null test covers a call
        // made before onCreate has looked up the progress bar.
        if (!isBusy && (progressBar == null || !progressBar.isShown())) {
            isBusy = true;
            new AgreementLoadThread(this).start();
        }
    }

    final void goToWindowIntro() {
        Intent intent = new Intent(ManualConnActivity.this,
                WindowIntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Closes the shared main activity as well as this one, so the intro screen is left on top.
        AppContext.mainActivity.finish();
        this.finish();
    }

    final void clearBusy() {
        isBusy = false;
    }

	/**
	 * Returns false when there is no network. The RsException with code 20003 is thrown and caught
	 * at once, and only its message is used: it is sent as msg.obj to resultHandler so the error
	 * is reported on the handler's thread.
	 */
	private boolean ensureReady() {

		boolean ready = AppContext.isNetworkAvailable();
		if (!ready) {
			try {
				throw new RsException(this, 20003, null);
			} catch (RsException e) {
				// Exception handling
				Message msg = Message.obtain();
				msg.obj = e.getMessage();
				resultHandler.sendMessage(msg);
			}
			return false;
		}
		return true;
	}

	/**
     * Called upon control key event in KeyListener
     * 
     * @param keyevent the raised keyevent from the number keyboard
     */
    @Override
    public final void onKey(RSKeyEvent keyevent) {

        if (accessCodeInput != null) {
            // Whitespace is stripped before counting, so "123 456" is only 5 digits and leaves OK
            // disabled, while "123456" enables it.
            String code = accessCodeInput.getText().toString().replaceAll("\\p{Space}", "");
                    
            if (code.length() == 6)
                keyboard.setOkEnabled(true);
            else
                keyboard.setOkEnabled(false);
        }       
        
        // action 101 with key code 11 submits the access code
        if(keyevent.getAction() == 101){
            if(keyevent.getKeyCode() == 11){
            	doOnConnectButtonClicked();
            }
        }
    }

	private void doOnConnectButtonClicked() {
		// ensureReady runs first, so a missing network is reported even while a submission is
		// already in progress and canSubmit is false.
		if(ensureReady() && canSubmit){
			canSubmit = false;
			
			accessCode = ((EditText) findViewById(R.id.accesscode)).getText().toString().replaceAll("\\p{Space}", "");
			
		    // A short code such as "12345" shows the length message and sets canSubmit back to
		    // true so the user can try again; a six-character code keeps canSubmit false.
		    if (accessCode.length() != 6) {
		    	AppContext.showMessage(R.string.rs_manual_codelength);
		    	canSubmit = true;
		    }else{

				// The submit controls are turned off before connecting, and the code is stored in
				// the GateInfo singleton before connectWithCode uses it.
				setSubmitReady(false);
		        GateInfo.getInstance().setAccessCode(accessCode);
				AppContext.connectWithCode(this, GateInfo.TYPE_CONN_NO, accessCode, new AccessCodeCallback(this), resultHandler);
		    }			
		}
	}    

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
	    setLogTag(ManualConnActivity.class.getSimpleName());
	    
		super.onCreate(savedInstanceState);
		RemoteLog.info(logTag, "onCreate");
		// Restores the agreement title and text saved under the same keys, so the dialog still has
		// its content after a rotation.
		if (savedInstanceState != null) {
			agreementTitle = savedInstanceState.getString(eulaTitleKey);
			agreementDesc = savedInstanceState.getString(eulaTextKey);
		}

		activityInstance = this;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rs_manualconnkb);
		AppContext.currentActivity = this;
        
		resources = getResources();
		accessCodeInput = (EditText) findViewById(R.id.accesscode);
		
        keyboard = (RSNumberLandscapeKeyboardEx) findViewById(R.id.numberboard);
        keyboard.setEditText(accessCodeInput);
        keyboard.setKeyListener(this);
      
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)keyboard.getLayoutParams();

		if(AppContext.isSmallScreen(this)){	
			// Fixed keyboard size on small screens. LayoutParams width and height are raw pixels, not
			// dp.
			layoutParams.width = 156;
			layoutParams.height = 208;
		}
		
		TextView tv = (TextView)findViewById(R.id.tvDescript);
		tv.setText(Html.fromHtml(getString(R.string.rs_manual_desc)));
		
		((EditText) findViewById(R.id.accesscode)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		
		progressBar = (ProgressBar) findViewById(R.id.progcircle);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// finish() does not return, so when no binder is available the rest of onCreate still runs
		// and sets up the views before the activity closes.
		sessionManager = ServiceBinder.getInstance(null);
		if(sessionManager == null){
			finish();
		}
		
	    TextView eulaTv = (TextView)findViewById(R.id.eulalink);
	    eulaTv.setText(Html.fromHtml("<u>" + getString(R.string.rs_auto_eula_link)+"</u>"));
	    eulaTv.setOnClickListener(new EulaLinkListener(this));
	    
	    ((ImageView)findViewById(R.id.back_button)).setOnClickListener(new BackButtonListener(this));
	}

    /**
     * Creates the agreement dialog.
     * 
     * @param id id of a dialog
     * @return Dialog an instance of dialog
     */
	@Override
	protected Dialog onCreateDialog(int id) {
				
		// Called once per dialog id by the platform. The accept button is given no listener here;
		// onPrepareDialog attaches AcceptClickListener each time the dialog is shown.
		agreementView = (LinearLayout) View.inflate(this, R.layout.rs_agreement, null);
		
		TextView tvContent = (TextView) agreementView.findViewById(R.id.agreement_desc);
	    tvContent.setText(agreementDesc);
	    
	    agreementDialog = new ExDialogBuilder(this).setTitleText(agreementTitle)
	    	.setContentView(agreementView).setAcceptButton(R.string.rs_notify3g_agree, null).create(); 
	    
	    return agreementDialog;		
	}
	
	/**
	 * Implement the onPrepareDialog(int, Dialog) method. This method is called before the dialog is opened.
	 * 
	 * @param id	id of a dialog
	 * @param dialog	an instance of dialog
	 */
	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
        // Only dialog id 1 is set up here, and for any other id isBusy is left unchanged.
        if (id != 1) 
            return;
        RemoteLog.info(logTag, "onPrepareDialog");
        
        // agreementView is normally inflated in onCreateDialog; it is inflated again here if it is
        // missing.
        if(agreementView == null){
    	    agreementView = (LinearLayout) View.inflate(this, R.layout.rs_agreement, null);
        }
        TextView tvContent = (TextView) agreementView.findViewById(R.id.agreement_desc);
	    tvContent.setText(agreementDesc);
	    
	    TextView tvTitle = (TextView) agreementView.findViewById(R.id.tvTitle);
	    tvTitle.setText(agreementTitle);
	   
	    // On tablets the content is sized to the full display width and height, while on phones
	    // the dialog's own layout is used.
	    if(AppContext.isTablet(this)) {
    		Display display = getWindowManager().getDefaultDisplay(); 
    		((ExDialog)dialog).setContentView(agreementView,new ViewGroup.LayoutParams(display.getWidth(), display.getHeight()));
	    }
	    else {
	    	((ExDialog)dialog).setContentView(agreementView);
	    }
	    
	    ((ScrollView)agreementView.findViewById(R.id.scroll_agreement_desc)).post(new AgreementScrollTask(this));
	    
	    Button accept = (Button) agreementView.findViewById(R.id.accept);
	    accept.setText(R.string.rs_notify3g_agree);
	    
	    accept.setTypeface(null, Typeface.BOLD);
	    
	    accept.setOnClickListener(new AcceptClickListener(this));
	    
	    // isBusy is cleared only after the dialog is shown, so loadAgreement can start another
	    // load once the agreement is on screen.
	    dialog.show();
	    isBusy = false;
	}
	
    // Sends the submit state to the UI handler
    public final void setSubmitReady(boolean submitReady) {

        if (submitReady) {
            uiHandler.sendEmptyMessage(1);
        } else {
            uiHandler.sendEmptyMessage(0);
        }
    }    
    
	/**
	 * INVISIBLE hides the spinner but keeps its space in the layout, so the other views do not
	 * shift.
	 */
	public final void setProgressVisible(boolean show) {
	    if (show) {
	        progressBar.setVisibility(ProgressBar.VISIBLE);
	    } else {
	        progressBar.setVisibility(ProgressBar.INVISIBLE);
	    }
    }


	@Override
	public void onClick(View v) {
	}

	/**
	 * Displays "Connecting" to the notification bar.
	 */
	public final void showConnectingStatus() {
	    // Posts the status notification in slot 2 (opens UserActionActivity) and, when the engine
	    // is bound or screen lock is enabled, the unlock notification in slot 1 (opens
	    // ScreenUnlockFunction).
	    showNotification(R.string.rs_statusbar_connect, R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar, UserActionActivity.class, 2);
	    ServiceBinder binder = ServiceBinder.getInstance(null);
	    if(binder != null && (binder.isEngineBound() || AppContext.isScreenLockEnabled())){
	    	showNotification(R.string.rs_screenlock_unlock, R.string.rs_screenlock_unlock_desc, R.drawable.rs_icon_statusbar, ScreenUnlockFunction.class, 1);
	    }  
	}

	/**
	 * Same as showConnectingStatus, except that slot 1 gets the lock notification opening
	 * ScreenLockFunction instead of the unlock one.
	 */
	public final void showScreenLockNotification() {
		showNotification(R.string.rs_statusbar_connect,	R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar,	UserActionActivity.class, 2);
	    ServiceBinder binder = ServiceBinder.getInstance(null);
	    if(binder != null && (binder.isEngineBound() || AppContext.isScreenLockEnabled())){
	    	showNotification(R.string.rs_screenlock_lock, R.string.rs_screenlock_lock_desc, R.drawable.rs_icon_statusbar, ScreenLockFunction.class, 1);
	    }
	}
	
	/**
	 * Order on success: mark submit ready, post the status and lock notifications, tell AppContext
	 * the support session has started, send the user home, then start SupportService.
	 */
	public final void onConnectionEstablished() {
	    uiHandler.sendEmptyMessage(1);
	
	    showNotification(R.string.rs_statusbar_connect, R.string.rs_statusbar_service_connect, R.drawable.rs_icon_statusbar, UserActionActivity.class, 2);

        ServiceBinder binder = ServiceBinder.getInstance(null);
        if(binder != null && (binder.isEngineBound() || AppContext.isScreenLockEnabled())){
            showNotification(R.string.rs_screenlock_lock, R.string.rs_screenlock_lock_desc, R.drawable.rs_icon_statusbar, ScreenLockFunction.class, 1);
        }
	    
		AppContext.onSupportStart(this);
		goToHome();
		startService(new Intent(this, SupportService.class));
	}
	
    /**
     * Stops SupportService only; the activity itself stays open.
     */
    public final void closePage() {
        RemoteLog.info(logTag, "closePage");
        stopService(new Intent(this, SupportService.class));
    }

	public final void startSession(){
	    // Hands both handlers to AppContext.reconnect, so reconnect results arrive on the same
	    // paths as a first connection.
	    AppContext.reconnect(this, uiHandler, resultHandler);	   
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {      
        // Every menu item selection is consumed and nothing is done.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Menu group 0 is hidden while the progress spinner is visible, so no menu action can
        // start during a connect or load.
        if (progressBar.isShown()) {
            menu.setGroupVisible(0, false);
        } else {
            menu.setGroupVisible(0, true);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is released once and the field set to null, so a second onDestroy does not
        // call destroy again.
        if (keyboard != null) {
            keyboard.destroy();
            keyboard = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // A long press on MENU is consumed; a short press goes to the superclass.
            if (event.isLongPress()) {
                return true; // done
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Override the onKeyLongPress(int, KeyEvent) method.
     * 
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        switch (keyCode) {
        // A long press on BACK is logged and consumed, so it does nothing else.
        case KeyEvent.KEYCODE_BACK: {
            RemoteLog.info(logTag, "onKeyLongPress");
            return true;
        }
        default: {
            return super.onKeyLongPress(keyCode, event);
        }
        }
    }

    @Override
    public void onBackPressed() {
        RemoteLog.info(logTag, "onBackPressed");
    	
        // Back does not just close this screen; it opens the intro screen and also finishes the
        // main activity.
        goToWindowIntro();
    }

    @Override
    public void onNewIntent(Intent intent) {
        RemoteLog.info(logTag, "onNewIntent");
        AppContext.currentActivity = ManualConnActivity.this;
        // When the engine instance exists and reports ready, the preview screen is opened on top
        // of a cleared stack.
        if(RC45.getInstance() != null){
			if(RC45.getInstance().isReady()){
		        startActivity(new Intent(activityInstance, PreviewActivity.class)
        		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
    }

    /**
     * Opens the preview when the engine is already ready.
     */
    @Override
    protected void onResume() {
        RemoteLog.info(logTag, "onResume");

        super.onResume();
        
        // The same ready check as onNewIntent, so coming back to this screen with a ready engine
        // goes straight to the preview.
        if(RC45.getInstance() != null){
        	if(RC45.getInstance().isReady()){
				startActivity(new Intent(activityInstance, PreviewActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        	}
		}
    }

	/**
	 * Stores agreementDesc, agreementTitle in the outState bundle
	 * 
	 * @param outState	data bundle of the saved state
	 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        RemoteLog.debug(logTag, "onSaveInstanceState");

        // Null values are stored as they are, and onCreate then restores null.
        outState.putString(eulaTitleKey, agreementTitle);
        outState.putString(eulaTextKey, agreementDesc);

    }

}
