// Stands in for com.google.android.libraries.places.api.model.AddressComponents of the Google Places SDK.
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The components of a place's address, in order.
 */
public final class AddressComponents {

    private final List<AddressComponent> mComponents;

    private AddressComponents(List<AddressComponent> components) {
        mComponents = Collections.unmodifiableList(new ArrayList<>(components));
    }

    public static AddressComponents newInstance(List<AddressComponent> components) {
        return new AddressComponents(components);
    }

    public List<AddressComponent> asList() {
        return mComponents;
    }
}
