/*
 * Send button handler for the chat screen. It sends non-empty input text and clears the box. It
 * then adds the text as a type 2 ChatMessage to the shared ChatState list and moves the list one
 * row further.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.chat.ChatState;

final class ChatSendClickListener implements View.OnClickListener {
    final ChattingActivity activity;

    ChatSendClickListener(ChattingActivity chattingActivity) {
        this.activity = chattingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Empty input does nothing: nothing is sent, stored or scrolled.
        if (this.activity.sendEdit.getText().toString().length() > 0) {
            String message = this.activity.sendEdit.getText().toString();
            ChattingActivity.sendChatText(message);
            this.activity.sendEdit.setText("");
            com.raltetix.rs.chat.ChatMessage msg = new com.raltetix.rs.chat.ChatMessage(2, message);
            ChatState.messages.add(msg);
            this.activity.chatAdapter.notifyDataSetChanged();
            // scrollPosition grows by one for each message sent here, and the list is placed with
            // that row at the top.
            this.activity.scrollPosition++;
            this.activity.chatList.setSelectionFromTop(this.activity.scrollPosition, 0);
        }
    }
}
