// Stands in for com.google.android.libraries.places.api.model.Place of the Google Places SDK.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place as a value: name, address, position and address components, made with
 * Place.builder(). Fields not set are null.
 */
public final class Place {

    private final String mName;
    private final String mAddress;
    private final LatLng mLatLng;
    private final AddressComponents mAddressComponents;

    private Place(Builder builder) {
        mName = builder.mName;
        mAddress = builder.mAddress;
        mLatLng = builder.mLatLng;
        mAddressComponents = builder.mAddressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public AddressComponents getAddressComponents() {
        return mAddressComponents;
    }

    /**
     * Equals and hashCode are not overridden, so Places compare by identity in this stub, unlike
     * the SDK's Place, which compares by value.
     */
    @Override
    public String toString() {
        return "Place{name=" + mName + ", address=" + mAddress + ", latLng=" + mLatLng + "}";
    }

    public static final class Builder {
        private String mName;
        private String mAddress;
        private LatLng mLatLng;
        private AddressComponents mAddressComponents;

        private Builder() {
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setAddress(String address) {
            mAddress = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            mLatLng = latLng;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            mAddressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(this);
        }
    }
}
