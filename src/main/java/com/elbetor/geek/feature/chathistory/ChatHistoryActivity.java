/*
 * Shows one chat channel's message history and lets the user send new messages into it. The
 * channel name, URL and job status come from the "bundle_data" bundle, and the activity registers
 * a SendBird connection handler and channel handler under fixed keys. Each connection callback
 * runs refresh, which fetches or refreshes the GroupChannel and then replaces the list with up to
 * 200 previous messages. Live messages for the same URL and messages the user sends are added at
 * the front of the adapter. mChannel is shared by all of these paths: history loading and sending
 * do nothing until it has been fetched. Both handlers are removed in onPause and added again in
 * onResume.
 */
package com.elbetor.geek.feature.chathistory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.SendbirdConnectionManager;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.jobdetails.JobMessageAdapter;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobdetails.chatmodel.UserType;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only from the intent bundle; they stay null if the bundle is missing, and then no
     * handlers are registered and nothing loads.
     */
    private String mChannelName, mChannelUrl;
    private RecyclerView mRecyclerView;
    private JobMessageAdapter mAdapter;
    private int mJobStatus;
    private EditText mMessage;
    /**
     * Null until GroupChannel.getChannel succeeds in refresh; later refreshes reuse this instance.
     */
    private GroupChannel mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        initializeView();
    }

    private void initializeView() {
        setUpToolbar(false);
        setUpRecyclerView();
        // The dialog is dismissed once the channel or its history has loaded or failed, or when
        // mChannel is null.
        showProgressDialog();
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_data");
        if (bundleExtra != null) {
            mChannelName = bundleExtra.getString("channelName");
            mChannelUrl = bundleExtra.getString("channelUrl");
            mJobStatus = bundleExtra.getInt("jobStatus", 0);
            setUpSendBird(mChannelName, mChannelUrl);
        }
        // The input bar is hidden only when jobStatus is 10; without a bundle mJobStatus stays 0,
        // so the bar is shown.
        findViewById(R.id.bottom_layout).setVisibility(mJobStatus == 10 ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_message_send).setOnClickListener(this);
        mMessage = findViewById(R.id.edt_message);
    }

    private void setUpRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new JobMessageAdapter(this, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout, adapter position 0 is drawn at the bottom next to the input bar, so
        // items added at the front appear as the newest line.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setUpSendBird(String channelName, String channelUrl) {
        // The success flag is ignored: every callback from the connection manager reloads the
        // channel and its history.
        SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", success -> refresh());

        SendBird.addChannelHandler("CHANNEL_HANDLER_OPEN_CHAT", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                try {
                    Log.d(this.getClass().getSimpleName(), message.getChannelUrl());
                    // Only UserMessage instances can be shown; any other message type fails this
                    // cast, and the catch below drops it.
                    ChatModel chatModel = parseChatModelData(((UserMessage) message).getMessage());
                    ChatModel shownModel = new ChatModel();
                    shownModel.message = chatModel.message;
                    // The time shown is the moment of receipt on this device, not a time carried
                    // in the message.
                    shownModel.time = BaseUtils.getCurrentTime("hh:mm a");
                    shownModel.userType = UserType.OTHER;
                    shownModel.messageType = chatModel.messageType;
                    // Only this channel's messages are shown. MESSAGE_NON_BACKUP_AGGREEMENT
                    // messages are never shown, whether live or loaded from history.
                    if (channel.getUrl().equals(channelUrl) && chatModel.messageType != MessageType.MESSAGE_NON_BACKUP_AGGREEMENT)
                        mAdapter.updateDataAtFirst(shownModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessageDeleted(BaseChannel channel, long msgId) {
                super.onMessageDeleted(channel, msgId);
                if (channel.getUrl().equals(channelUrl)) {
                }
            }

            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                super.onMessageUpdated(channel, message);
                if (channel.getUrl().equals(channelUrl)) {
                }
            }

            @Override
            public void onReadReceiptUpdated(GroupChannel channel) {
                if (channel.getUrl().equals(channelUrl)) {
                }
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel channel) {
                if (channel.getUrl().equals(channelUrl)) {
                    channel.getTypingMembers();
                }
            }
        });
    }

    /**
     * The first call fetches the channel by URL, and a failure there closes the progress dialog
     * and shows an alert. Later calls refresh the cached channel, and their errors are only
     * logged. Both success paths end in loadInitialMessageList.
     */
    private void refresh() {
        if (mChannel == null) {
            GroupChannel.getChannel(mChannelUrl, (groupChannel, e) -> {
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                    dismissProgressDialog();
                    showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(e), null, getString(R.string.ok), null, null);
                    return;
                }

                mChannel = groupChannel;
                loadInitialMessageList(200);
            });
        } else {
            mChannel.refresh(e -> {
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                    return;
                }
                loadInitialMessageList(200);
            });
        }
    }

    /**
     * Each call builds a new query, so it always starts from the latest message and never pages
     * further back. The whole result replaces the adapter's data, which also drops any live
     * messages added earlier.
     */
    private void loadInitialMessageList(int numMessages) {
        if (mChannel == null) {
            dismissProgressDialog();
            return;
        }

        PreviousMessageListQuery prevMessageListQuery = mChannel.createPreviousMessageListQuery();
        // Passing true for reverse makes SendBird return the newest message first, which matches
        // the bottom-anchored reverse layout.
        prevMessageListQuery.load(numMessages, true, new PreviousMessageListQuery.MessageListQueryResult() {
            @Override
            public void onResult(List<BaseMessage> messages, SendBirdException e) {
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                    dismissProgressDialog();
                    showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(e), null, getString(R.string.ok), null, null);
                    return;
                }
                ChatModel chatModel = null;
                ChatModel.RecievedMessageModel receivedMessageModel = null;
                ArrayList<ChatModel> dataSet = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    try {
                        chatModel = new ChatModel();
                        UserMessage message = ((UserMessage) messages.get(i));
                        Log.d(this.getClass().getSimpleName(), message.getMessage());
                        // The sender id must parse as an int. A non-numeric id throws, and the
                        // catch skips only that message. Messages whose id differs from the stored
                        // user id are treated as received, and the rest as the user's own.
                        int userId = Integer.parseInt(message.getSender().getUserId());
                        if (AppPreferences.getPreferenceInstance(getApplicationContext()).getUserId() != userId) {
                            // For received messages, the optional fields override the text in a
                            // fixed order: a location address replaces the message text, and a
                            // backup-agreement message then replaces it with the backup text.
                            receivedMessageModel = parseReceivedChatModelData(message.getMessage());
                            chatModel.message = receivedMessageModel.mMessageText;
                            chatModel.time = receivedMessageModel.mTime;
                            chatModel.userType = UserType.OTHER;
                            chatModel.messageType = receivedMessageModel.mMessageType;
                            if (receivedMessageModel.imageByteArry != null)
                                chatModel.imageByteArry = receivedMessageModel.imageByteArry;
                            if (receivedMessageModel.locationAddress != null)
                                chatModel.message = receivedMessageModel.locationAddress;
                            if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                                chatModel.message = receivedMessageModel.backupMesaage;
                            }

                        } else {
                            // The user's own messages are stored in the same format that
                            // sendMessageAction writes, so they are parsed straight back into a
                            // ChatModel.
                            chatModel = parseChatModelData(message.getMessage());
                        }
                        if (chatModel.messageType != MessageType.MESSAGE_NON_BACKUP_AGGREEMENT)
                            dataSet.add(chatModel);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
                // The dialog is dismissed only after the whole batch has been converted. An empty
                // result still calls updateData, which clears the list.
                dismissProgressDialog();
                mAdapter.updateData(dataSet);
                Log.d(this.getClass().getSimpleName(), messages.size() + "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on each resume, as onPause removes them under the same keys.
        if (getIntent().getBundleExtra("bundle_data") != null) setUpSendBird(mChannelName, mChannelUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, neither live messages nor reconnects are handled. The list catches up on
        // the next connection callback after resume, because that callback reloads the history.
        SendbirdConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT");
        SendBird.removeChannelHandler("CHANNEL_HANDLER_OPEN_CHAT");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_message_send:
                // The field is cleared right after the call, whether or not the send later
                // succeeds.
                sendMessageAction(mMessage.getText().toString(), MessageType.MESSAGE_SENT, UserType.SELF);
                mMessage.setText("");
                break;

        }
    }

    /**
     * Serializes a ChatModel with chatModelToString and sends it as a user message. The model is
     * added to the list only in the success callback, so a failed send is only logged. With no
     * channel yet, the message is silently not sent.
     */
    private void sendMessageAction(final String message, MessageType messageStatus, UserType userType) {
        if (mChannel == null) {
            return;
        }
        final ChatModel chatModel = new ChatModel();
        chatModel.message = message;
        chatModel.time = BaseUtils.getCurrentTime("hh:mm a");
        chatModel.userType = userType;
        chatModel.messageType = messageStatus;
        chatModel.geekName = AppPreferences.getPreferenceInstance(this).getUserName();
        // Only REMOTE_JOB messages set the remote-session flag.
        if (messageStatus == MessageType.REMOTE_JOB)
            chatModel.mIsRemoteSession = true;
        mChannel.sendUserMessage(chatModelToString(chatModel), new BaseChannel.SendUserMessageHandler() {
            @Override
            public void onSent(UserMessage userMessage, SendBirdException e) {
                if (e != null) {
                    // Error!
                    Log.e(this.getClass().getSimpleName(), e.toString());
                    return;
                }
                mAdapter.updateDataAtFirst(chatModel);
            }
        });
    }

    /**
     * Copies the text as plain text. If the clipboard service is unavailable, nothing is copied
     * and no snackbar is shown.
     */
    @Override
    public void copyToClipBoard(String address) {
        ClipboardManager clipboard = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData clip = ClipData.newPlainText("label", address);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(clip);
        showSnackBar(findViewById(R.id.root_layout), getString(R.string.copy_to_clipboard));
    }
}
