/*
 * Request and transfer model for one skill. Gson writes the three annotated fields under their
 * serialized names, and Parcelable carries the model between activities. Only id and skillName are
 * written to and read from a parcel, in that order, so skillLevel is null after the model crosses
 * an Intent. Equality and the hash use the id alone.
 */
package com.elbetor.geek.feature.myskills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostUpdateSkillModel implements Parcelable {

    @Expose
    @SerializedName("skillLevel")
    public SkillLevel skillLevel;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("skillName")
    public String skillName;

    protected PostUpdateSkillModel() {

    }

    protected PostUpdateSkillModel(Parcel in) {
        id = in.readInt();
        skillName = in.readString();
    }

    public static final Creator<PostUpdateSkillModel> CREATOR = new Creator<PostUpdateSkillModel>() {
        @Override
        public PostUpdateSkillModel createFromParcel(Parcel in) {
            return new PostUpdateSkillModel(in);
        }

        @Override
        public PostUpdateSkillModel[] newArray(int size) {
            return new PostUpdateSkillModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: int first, then
        // string.
        dest.writeInt(id);
        dest.writeString(skillName);
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * Id-only equality lets UpdateSkillsActivity remove a model built fresh on each click: a skill
     * with id 7 added when checked is matched by a new id-7 model when it is unchecked.
     */
    @Override
    public boolean equals(Object obj) {
        PostUpdateSkillModel other = (PostUpdateSkillModel) obj;
        return this.id == other.id;
    }

    public static class SkillLevel {
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("skillLabel")
        public String skillLabel;
        @Expose
        @SerializedName("skillLvl")
        public int skillLvl;
    }
}
