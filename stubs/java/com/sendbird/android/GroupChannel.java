// Stands in for com.sendbird.android.GroupChannel of the SendBird Chat SDK v3.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group channel. Channels are kept by URL in this process and made on first use, so every
 * user who asks for a URL gets the same channel and its messages.
 */
public class GroupChannel extends BaseChannel {

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelRefreshHandler {
        void onResult(SendBirdException e);
    }

    private static final Map<String, GroupChannel> sChannels = new HashMap<>();

    GroupChannel(String url) {
        super(url);
    }

    public static void getChannel(String channelUrl, GroupChannelGetHandler handler) {
        if (channelUrl == null || channelUrl.isEmpty()) {
            SendBird.post(() -> {
                if (handler != null)
                    handler.onResult(null, new SendBirdException("Invalid channel URL.", SendBirdException.ERR_INVALID_PARAMETER));
            });
            return;
        }
        GroupChannel channel;
        synchronized (sChannels) {
            channel = sChannels.get(channelUrl);
            if (channel == null) {
                channel = new GroupChannel(channelUrl);
                sChannels.put(channelUrl, channel);
            }
        }
        GroupChannel found = channel;
        SendBird.post(() -> {
            if (handler != null) handler.onResult(found, null);
        });
    }

    /**
     * The channel object is the stored one itself, so it is always current.
     */
    public void refresh(GroupChannelRefreshHandler handler) {
        SendBird.post(() -> {
            if (handler != null) handler.onResult(null);
        });
    }

    /**
     * Nobody types through this client, so the list stays empty.
     */
    public List<Member> getTypingMembers() {
        return new ArrayList<>();
    }
}
