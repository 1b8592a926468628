/*
 * Gson-mapped models behind the geek's dashboard: nearby customers as coordinate lists, the
 * availability request body, and the Parcelable GeekViewedModel and GeekCurrentState, which write
 * and read their fields in one fixed order.
 */
package com.elbetor.geek.feature.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elbetor.geek.feature.homepage.whatshappening.WhatsHappeningModel;

import java.util.ArrayList;

/**
 * The customers around the geek: those viewing now and those who viewed in the last two hours.
 * The nested classes are the dashboard payload and the availability request body.
 */
public class CustomerModel {

    /**
     * Starts empty because Gson builds this class through its no-argument constructor, so a
     * missing key leaves an empty list, while an explicit JSON null replaces it with null.
     */
    @SerializedName("customersViewing")
    @Expose
    public ArrayList<CustomersViewing> customersViewing = new ArrayList<>();

    @SerializedName("viewedInLastTwoHours")
    @Expose
    public ArrayList<ViewedInLastTwoHour> viewedInLastTwoHours = new ArrayList<>();

    /**
     * Only the coordinates are mapped; a missing key leaves 0.0, which cannot be told apart from a
     * real position at 0,0.
     */
    public static class CustomersViewing {
        @SerializedName("latitude")
        @Expose
        public double latitude;

        @SerializedName("longitude")
        @Expose
        public double longitude;
    }

    /**
     * Same shape as CustomersViewing, kept as a separate type for the second list.
     */
    public static class ViewedInLastTwoHour {
        @SerializedName("latitude")
        @Expose
        public double latitude;

        @SerializedName("longitude")
        @Expose
        public double longitude;
    }

    /**
     * Body of the availability request. date and time are the GMT parts of the chosen moment.
     */
    public static class PostCustomerAvailable {
        public boolean isAvailable;
        public boolean isScheduling;
        public String date;
        public String time;
        public double lattitude;
        public double longitude;
    }

    /**
     * The dashboard: admin message, last payout, who viewed or reviewed the profile, the scheduled
     * appearance and the customers waiting in the queue.
     */
    public static class GeekViewedModel implements Parcelable {

        /**
         * Initialised empty for the same Gson reason as customersViewing; after unparcelling it
         * holds whatever was written, null included.
         */
        @SerializedName("customerViewedProfile")
        @Expose
        public ArrayList<WhatsHappeningModel> customerViewedProfile = new ArrayList<>();

        @SerializedName("lastPaidOutPrice")
        @Expose
        public String lastPaidOutPrice;

        /**
         * UTC time of the last payout.
         */
        @SerializedName("lastPaidTime")
        @Expose
        public String lastPaidTime;

        @SerializedName("messageFromAdmin")
        @Expose
        public String messageFromAdmin;

        @SerializedName("geekCurrentState")
        @Expose
        public GeekCurrentState geekCurrentState;

        /**
         * Integer text.
         */
        @SerializedName("totalCustomerInQueue")
        @Expose
        public String totalCustomerInQueue;

        /**
         * Needed because the Parcel constructor removes Java's implicit one; Gson then uses it, so
         * field initialisers such as the empty list run.
         */
        public GeekViewedModel() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: list, three strings, state, queue
         * count; moving a field on one side only shifts every later value into the wrong field.
         */
        protected GeekViewedModel(Parcel in) {
            customerViewedProfile = in.createTypedArrayList(WhatsHappeningModel.CREATOR);
            lastPaidOutPrice = in.readString();
            lastPaidTime = in.readString();
            messageFromAdmin = in.readString();
            // GeekCurrentState's class loader lets the Parcel find that class; a null written is
            // read back as null.
            geekCurrentState = in.readParcelable(GeekCurrentState.class.getClassLoader());
            totalCustomerInQueue = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList accepts a null list and createTypedArrayList then returns null, so
            // null survives the round trip.
            dest.writeTypedList(customerViewedProfile);
            dest.writeString(lastPaidOutPrice);
            dest.writeString(lastPaidTime);
            dest.writeString(messageFromAdmin);
            dest.writeParcelable(geekCurrentState, flags);
            dest.writeString(totalCustomerInQueue);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this public static field up by the name CREATOR to rebuild objects from a
         * Parcel.
         */
        public static final Creator<GeekViewedModel> CREATOR = new Creator<GeekViewedModel>() {
            @Override
            public GeekViewedModel createFromParcel(Parcel in) {
                return new GeekViewedModel(in);
            }

            @Override
            public GeekViewedModel[] newArray(int size) {
                return new GeekViewedModel[size];
            }
        };
    }

    /**
     * When a scheduled geek appears on the map again (UTC).
     */
    public static class GeekCurrentState implements Parcelable {

        @SerializedName("availableOn")
        @Expose
        public String availableOn;

        public GeekCurrentState() {
        }

        protected GeekCurrentState(Parcel in) {
            // Mirrors writeToParcel's single string; a null availableOn comes back as null.
            availableOn = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(availableOn);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GeekCurrentState> CREATOR = new Creator<GeekCurrentState>() {
            @Override
            public GeekCurrentState createFromParcel(Parcel in) {
                return new GeekCurrentState(in);
            }

            @Override
            public GeekCurrentState[] newArray(int size) {
                return new GeekCurrentState[size];
            }
        };
    }
}
