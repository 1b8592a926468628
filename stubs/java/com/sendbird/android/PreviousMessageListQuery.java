// Stands in for com.sendbird.android.PreviousMessageListQuery of the SendBird Chat SDK v3.
package com.sendbird.android;

import java.util.Collections;
import java.util.List;

/**
 * Pages back through a channel's stored messages: each load returns up to limit messages older
 * than those already returned, starting from the newest message at the first load.
 */
public class PreviousMessageListQuery {

    public interface MessageListQueryResult {
        void onResult(List<BaseMessage> list, SendBirdException e);
    }

    private final BaseChannel mChannel;
    /** Index of the oldest message returned so far; -1 before the first load. */
    private int mCursor = -1;

    PreviousMessageListQuery(BaseChannel channel) {
        mChannel = channel;
    }

    public boolean hasMore() {
        return mCursor != 0;
    }

    /**
     * @param reverse true for newest first, false for oldest first
     */
    public synchronized void load(int limit, boolean reverse, MessageListQueryResult handler) {
        if (limit <= 0) {
            SendBird.post(() -> {
                if (handler != null)
                    handler.onResult(null, new SendBirdException("Invalid limit.", SendBirdException.ERR_INVALID_PARAMETER));
            });
            return;
        }
        int end = mCursor < 0 ? mChannel.messageCount() : mCursor;
        int start = Math.max(0, end - limit);
        List<BaseMessage> page = mChannel.messages(start, end);
        mCursor = start;
        if (reverse) {
            Collections.reverse(page);
        }
        SendBird.post(() -> {
            if (handler != null) handler.onResult(page, null);
        });
    }
}
