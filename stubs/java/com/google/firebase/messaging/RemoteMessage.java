// Stands in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message pushed to the app. Its data map is the string extras of the delivered bundle,
 * without the keys that belong to the transport ("google.*", "gcm.*", "from", "message_type",
 * "collapse_key"). Made from a bundle, or with RemoteMessage.Builder.
 */
public final class RemoteMessage {

    private final Bundle mBundle;
    private Map<String, String> mData;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        if (mData == null) {
            Map<String, String> data = new HashMap<>();
            for (String key : mBundle.keySet()) {
                Object value = mBundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
            mData = Collections.unmodifiableMap(data);
        }
        return mData;
    }

    public static final class Builder {
        private final Bundle mBundle = new Bundle();

        public Builder(String to) {
            mBundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                mBundle.putString(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(mBundle));
        }
    }
}
