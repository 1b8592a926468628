/*
 * Data holders for skills. SignUpSkillsModel carries paging counts and a list of SkillsModel. Each
 * SkillsModel holds an id, a name, a checked flag and an optional SkillLevel. Both inner classes
 * implement Parcelable, so they can be placed in Intents and Bundles. SkillsModel equality and
 * hashing depend only on id, so two entries with the same id but different names or check states
 * count as equal in lists and sets.
 */
package com.elbetor.geek.feature.signup.signupskills;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignUpSkillsModel {
    public int pageCount;
    public int pageNumber;
    public int pageSize;
    public int itemsCount;
    public ArrayList<SkillsModel> list;

    public SignUpSkillsModel() {
        // Starts as an empty list, so a freshly constructed model can be iterated without a null
        // check.
        list = new ArrayList<>();
    }

    public static class SkillsModel implements Parcelable {
        public int id;
        public String skillName;
        public boolean isChecked;
        public SkillLevel skillLevel;

        public SkillsModel() {
        }

        @Override
        public boolean equals(Object obj) {
            // Only ids are compared, and the argument is cast without a check, so it must be a
            // non-null SkillsModel.
            SkillsModel model = (SkillsModel) obj;
            return this.id == model.id;
        }

        @Override
        public int hashCode() {
            // Uses the id as the hash, which keeps it consistent with equals.
            return id;
        }

        /**
         * Reads must follow the order writeToParcel uses: id, skillName, isChecked, then skillLevel.
         */
        public SkillsModel(Parcel in) {
            id = in.readInt();
            skillName = in.readString();
            // The boolean travels as one byte; any non-zero value reads back as true.
            isChecked = in.readByte() != 0;
            // A null written by writeParcelable reads back here as null.
            skillLevel = in.readParcelable(SkillLevel.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(skillName);
            dest.writeByte((byte) (isChecked ? 1 : 0));
            dest.writeParcelable(skillLevel, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Creator<SkillsModel> CREATOR = new Creator<SkillsModel>() {
            @Override
            public SkillsModel createFromParcel(Parcel in) {
                return new SkillsModel(in);
            }

            @Override
            public SkillsModel[] newArray(int size) {
                return new SkillsModel[size];
            }
        };
    }

    public static class SkillLevel implements Parcelable {
        public int id;
        public int skillLvl;
        public String skillLabel;

        public SkillLevel() {
        }

        /**
         * Reads must follow writeToParcel's order: id, skillLvl, then skillLabel.
         */
        public SkillLevel(Parcel in) {
            id = in.readInt();
            skillLvl = in.readInt();
            skillLabel = in.readString();
        }

        public static final Creator<SkillLevel> CREATOR = new Creator<SkillLevel>() {
            @Override
            public SkillLevel createFromParcel(Parcel in) {
                return new SkillLevel(in);
            }

            @Override
            public SkillLevel[] newArray(int size) {
                return new SkillLevel[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(skillLvl);
            dest.writeString(skillLabel);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
