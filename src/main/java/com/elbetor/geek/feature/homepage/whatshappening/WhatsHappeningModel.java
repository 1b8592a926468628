/*
 * Parcelable holder for one profile-view event: who viewed, when as a raw string, and an int type
 * that picks the row's template. The parcel constructor reads the three fields in exactly the
 * order writeToParcel writes them, so any added field must take the same position in both.
 */
package com.elbetor.geek.feature.homepage.whatshappening;

import android.os.Parcel;
import android.os.Parcelable;

public class WhatsHappeningModel implements Parcelable {

    public String fullName;
    public String time;
    public int type;

    protected WhatsHappeningModel(Parcel in) {
        fullName = in.readString();
        time = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(time);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhatsHappeningModel> CREATOR = new Creator<WhatsHappeningModel>() {
        @Override
        public WhatsHappeningModel createFromParcel(Parcel in) {
            return new WhatsHappeningModel(in);
        }

        @Override
        public WhatsHappeningModel[] newArray(int size) {
            return new WhatsHappeningModel[size];
        }
    };
}
