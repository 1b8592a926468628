// Stands in for com.google.android.libraries.places.api.model.AddressComponent of the Google Places SDK.
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One part of an address (e.g. a state): its full and short names and its types (e.g.
 * "administrative_area_level_1"). Made with AddressComponent.builder(name, types).
 */
public final class AddressComponent {

    private final String mName;
    private final String mShortName;
    private final List<String> mTypes;

    private AddressComponent(String name, String shortName, List<String> types) {
        mName = name;
        mShortName = shortName;
        mTypes = types;
    }

    public static Builder builder(String name, List<String> types) {
        return new Builder(name, types);
    }

    public String getName() {
        return mName;
    }

    public String getShortName() {
        return mShortName;
    }

    public List<String> getTypes() {
        return mTypes;
    }

    public static final class Builder {
        private final String mName;
        private final List<String> mTypes;
        private String mShortName;

        private Builder(String name, List<String> types) {
            mName = name;
            mTypes = Collections.unmodifiableList(new ArrayList<>(types));
        }

        public Builder setShortName(String shortName) {
            mShortName = shortName;
            return this;
        }

        public AddressComponent build() {
            return new AddressComponent(mName, mShortName, mTypes);
        }
    }
}
