/*
 * Chat screen over a message list kept in ChatState.messages, which outlives any one activity
 * instance, plus a sender that pushes typed text to the service channel. Incoming data arrives
 * through handlers: dispatchMessage forwards a payload to replyHandler, and the append helpers add
 * an entry, clear ChatState.pendingText and move the list selection one row down. The constructor
 * and onCreate both seed an empty list with a type-0 blank entry. onResume turns leftover
 * pendingText into a message, so text that arrived while the screen was away is shown on return.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.widgets.ChatItemAdapter;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.chat.ChatState;
import com.raltetix.rs.connect.binder.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.RemoteLog;
import com.raltetix.rtc.lib.scn.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ChattingActivity extends RCAbstractActivity {
	ChatItemAdapter chatAdapter;
	EditText sendEdit;
	ListView chatList;
	ScrollView scrollView;
	int scrollPosition;
	private String inputText = "";
	public Handler handler;

	private Handler replyHandler;

	private Handler messageHandler;

	private Handler notifyHandler;

	private Runnable scrollRunnable;

	private Runnable refreshRunnable;

	public ChattingActivity() {
		// Handlers created with this activity in the constructor run their work on the looper of
		// the thread that builds the activity.
		this.messageHandler = new ChatRefreshHandler(this);
		this.notifyHandler = new ChatUpdateHandler(this);
		this.handler = new Handler();

		this.scrollRunnable = new ChatEmptyRunnable(this);

		this.refreshRunnable = new ChatScrollRunnable(this);

		this.replyHandler = new ChatMessageHandler(this);

		ChattingActivity
				.ensureChatList();
	}

	/**
	 * The marker is ignored; construction is the same as the no-argument form.
	 */
	public ChattingActivity(byte marker) {
		this();
	}

	/**
	 * Adds pendingText as a type-4 entry. Unlike appendMessage, it does not seed the blank type-0
	 * entry when the list is null. The list only scrolls once onCreate has made the adapter, and
	 * each call moves scrollPosition by one, for example from 3 to 4.
	 */
	static void appendPendingTextAsType4(ChattingActivity activity) {
		if (ChatState.messages == null) {
			ChatState.messages = new ArrayList();
		}
		ChatMessage chatMessage = new ChatMessage(4, ChatState.pendingText);
		ChatState.messages.add(chatMessage);
		ChatState.pendingText = "";
		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
			activity.chatList.setSelectionFromTop(++activity.scrollPosition, 0);
		}
	}

	/**
	 * message.obj must be an Object[] holding an Integer type at index 0 and the String text at
	 * index 1. A newly created list gets the blank type-0 entry before this message.
	 */
	static void appendMessage(ChattingActivity activity, Message message) {
		if (ChatState.messages == null) {
			ChatState.messages = new ArrayList();
			ChatMessage firstMessage = new ChatMessage(0, "");
			ChatState.messages.add(firstMessage);
		}
		ChatMessage chatMessage = new ChatMessage((Integer) ((Object[]) message.obj)[0],
				(String) ((Object[]) message.obj)[1]);
		ChatState.messages.add(chatMessage);
		ChatState.pendingText = "";
		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
			activity.chatList.setSelectionFromTop(++activity.scrollPosition, 0);
		}
	}

	/**
	 * Same as appendPendingTextAsType4, but the entry has type 3.
	 */
	static void appendPendingTextAsType3(ChattingActivity activity) {
		if (ChatState.messages == null) {
			ChatState.messages = new ArrayList();
		}
		ChatMessage chatMessage = new ChatMessage(3, ChatState.pendingText);
		ChatState.messages.add(chatMessage);
		ChatState.pendingText = "";
		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
			activity.chatList.setSelectionFromTop(++activity.scrollPosition, 0);
		}
	}

	/**
	 * "hi" encodes to 4 UTF-16LE bytes, so the payload is 6 bytes. The last two stay zero because
	 * new Java arrays are zero-filled, and the sent length includes them.
	 */
	static void sendChatText(String text) {
		byte[] payload;
		if (text != null) {
			byte[] bytes;
			try {
				bytes = text.getBytes("UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				bytes = null;
			}
			// UTF-16LE text followed by a two-byte zero terminator
			payload = new byte[bytes.length + 2];
			System.arraycopy(bytes, 0, payload, 0, bytes.length);
		} else {
			payload = null;
		}
		ServiceBinder.getInstance(null).channel.send(231, 41, payload, payload.length);
		Log.i("ChattingActivity", "rcpMobileMessageChatRequest : " + text);
	}

	/**
	 * Used by the constructor so the shared list has its blank first entry before any view reads
	 * it.
	 */
	private static void ensureChatList() {
		if (!ChattingActivity.hasChatList())
			ChattingActivity
					.initChatList();
	}

	/**
	 * True only for a non-null list with at least one entry.
	 */
	private static boolean hasChatList() {
		return (ChatState.messages != null) && (ChatState.messages.size() > 0);
	}

	private static void initChatList() {
		ChatState.messages = new ArrayList();
		ChatMessage chatMessage = new ChatMessage(0, "");
		ChatState.messages.add(chatMessage);
	}

	/**
	 * Message.obtain gives a cleared message, so only obj is carried over; what, arg1 and arg2 of
	 * the copy are zero.
	 */
	public final void dispatchMessage(Message message) {
		Message copy = Message.obtain();
		copy.obj = (Object[]) message.obj;
		this.replyHandler.sendMessage(copy);
	}

	@Override
	public final void goToHome() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
	}

	/**
	 * Posting an empty message with what 0 lets callers on any thread trigger the update, which
	 * then runs on the handler's looper.
	 */
	public final void notifyChatUpdate() {
		this.notifyHandler.sendEmptyMessage(0);
	}

	public void onCreate(Bundle savedInstanceState) {
		setLogTag("ChattingActivity");
		super.onCreate(savedInstanceState);
		RemoteLog.info(this.logTag, "onCreate");
		// It must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rs_chatting);
		// Publishes this instance through ChatState so other code can reach the visible chat
		// screen.
		ChatState.chatActivity = this;
		if (!ChattingActivity.hasChatList())
			ChattingActivity.initChatList();
		// The adapter wraps the same list object as ChatState, so entries added there appear after
		// notifyDataSetChanged.
		this.chatAdapter = new ChatItemAdapter(this, ChatState.messages);
		this.chatList = ((ListView) findViewById(R.id.chatlist));
		this.chatList.setDivider(null);
		this.chatList.setAdapter(this.chatAdapter);
		this.chatList.setBackgroundColor(16711680);
		this.sendEdit = ((EditText) findViewById(R.id.txtsend));
		((Button) findViewById(R.id.btnsend))
				.setOnClickListener(new ChatSendClickListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key sends the app home instead of closing the chat. The event is still
		// reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			goToHome();
		}else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	public void onNewIntent(Intent intent) {
		Log.i("ChattingActivity", "onNewIntent");
		// chatStarted is a one-shot flag: when set, it is consumed and nothing else happens.
		// Otherwise AgentService is started with type "useraction", but only while
		// ServiceBinder.sessionOpen is true.
		if (UserActionActivity.chatStarted) {
			UserActionActivity.chatStarted = false;
		} else {
			if (!ServiceBinder.sessionOpen)
				return;
			Intent agentIntent = new Intent(this, AgentService.class);
			agentIntent.putExtra("type", "useraction");
			agentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(agentIntent);
		}

	}

	protected void onResume() {
		super.onResume();
		// pendingText must be non-null here. Types 1, 3 and 4 are kept as they are and any other
		// type becomes 1; for example, a pendingType of 2 is shown as type 1.
		if (ChatState.pendingText.length() > 0) {
			this.scrollPosition += 1;
			ChatMessage chatMessage = null;

			if (ChatState.pendingType == 1) {
				chatMessage = new ChatMessage(1, ChatState.pendingText);
			} else if (ChatState.pendingType == 3) {
				chatMessage = new ChatMessage(3, ChatState.pendingText);
			} else if (ChatState.pendingType == 4) {
				chatMessage = new ChatMessage(4, ChatState.pendingText);
			} else {
				chatMessage = new ChatMessage(
						1, ChatState.pendingText);
			}
			ChatState.pendingText = "";
			ChatState.messages.add(chatMessage);
			// Builds the adapter if onCreate did not, using the same setup as onCreate.
			if (this.chatAdapter == null) {
				this.chatAdapter = new ChatItemAdapter(this, ChatState.messages);
				this.chatList.setDivider(null);
				this.chatList.setAdapter(this.chatAdapter);
				this.chatList.setBackgroundColor(16711680);
			}
			this.chatAdapter.notifyDataSetChanged();
			this.chatList.setSelectionFromTop(this.scrollPosition, 0);
		}
		// Refreshes the list on every resume, even with no pending text, so entries added while
		// paused are drawn.
		this.chatAdapter.notifyDataSetChanged();
	}
}
