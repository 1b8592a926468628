/*
 * Holds a user profile that Gson fills from the JSON keys named in @SerializedName and that
 * Parcelable lets travel in a Bundle or Intent. Two nested Parcelable types, GeekBuisness and
 * Wallet, ride inside it, and the skill list uses SignUpSkillsModel.SkillsModel's own CREATOR.
 * Each Parcelable here writes its fields in one fixed order and reads them back in that same
 * order. Nothing in the parcel names a field, so each class's write method and reading constructor
 * must change together.
 */
package com.elbetor.geek.feature.landingpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;

import java.util.ArrayList;

public class ProfileModel implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("createdDate")
    @Expose
    public String createdDate;

    @SerializedName("fullName")
    @Expose
    public String fullName;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("emailConfirmed")
    @Expose
    public boolean emailConfirmed;

    @SerializedName("mobile")
    @Expose
    public String mobile;

    @SerializedName("mobileConfirmed")
    @Expose
    public boolean mobileConfirmed;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("state")
    @Expose
    public String state;

    @SerializedName("mailingAddress")
    @Expose
    public String mailingAddress;

    @SerializedName("zipCode")
    @Expose
    public String zipCode;

    @SerializedName("isDrivingOrStateIdVerified")
    @Expose
    public boolean isDrivingOrStateIdVerified;

    @SerializedName("photoPath")
    @Expose
    public String photoPath;

    @SerializedName("drivingLicenseImage")
    @Expose
    public String drivingLicenseImage;

    @SerializedName("criminalBackgroundCheck")
    @Expose
    public boolean criminalBackgroundCheck;

    @SerializedName("isFingerPrintEnabled")
    @Expose
    public boolean isFingerPrintEnabled;

    @SerializedName("screenState")
    @Expose
    public int screenState;

    @SerializedName("isTermsAccepted")
    @Expose
    public boolean isTermsAccepted;

    @SerializedName("isBuisnessExists")
    @Expose
    public boolean isBuisnessExists;

    @SerializedName("isActive")
    @Expose
    public boolean isActive;

    @SerializedName("geekBuisness")
    @Expose
    public GeekBuisness geekBuisness;

    @SerializedName("wallet")
    @Expose
    public Wallet wallet;

    /**
     * Starts as null, so a payload without geekSkillSet leaves it null. writeTypedList and
     * createTypedArrayList carry that null through as null, not as an empty list.
     */
    @SerializedName("geekSkillSet")
    @Expose
    public ArrayList<SignUpSkillsModel.SkillsModel> geekSkillSet = null;

    @SerializedName("uniqueCodeKey")
    @Expose
    public String uniqueCodeKey;

    @SerializedName("jobRequestId")
    @Expose
    public int jobRequestId;

    @SerializedName("isRated")
    @Expose
    public boolean isRated;

    @SerializedName("score")
    @Expose
    public int score;

    @SerializedName("isFeeWaived")
    @Expose
    public boolean isFeeWaived;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch does not fail at
     * once; it shifts every later read onto the wrong bytes. Each boolean comes back from a single
     * byte, so 1 becomes true and 0 becomes false.
     */
    protected ProfileModel(Parcel in) {
        id = in.readInt();
        createdDate = in.readString();
        fullName = in.readString();
        email = in.readString();
        emailConfirmed = in.readByte() != 0;
        mobile = in.readString();
        mobileConfirmed = in.readByte() != 0;
        city = in.readString();
        state = in.readString();
        mailingAddress = in.readString();
        zipCode = in.readString();
        isDrivingOrStateIdVerified = in.readByte() != 0;
        photoPath = in.readString();
        drivingLicenseImage = in.readString();
        criminalBackgroundCheck = in.readByte() != 0;
        isFingerPrintEnabled = in.readByte() != 0;
        screenState = in.readInt();
        isTermsAccepted = in.readByte() != 0;
        isBuisnessExists = in.readByte() != 0;
        isActive = in.readByte() != 0;
        // readParcelable uses the nested class's loader to find its CREATOR, and it returns null
        // where writeParcelable recorded a null, so either nested object may be absent.
        geekBuisness = in.readParcelable(GeekBuisness.class.getClassLoader());
        wallet = in.readParcelable(Wallet.class.getClassLoader());
        // Each list element is rebuilt by SkillsModel's CREATOR, so that class's own write and
        // read order must match as well.
        geekSkillSet = in.createTypedArrayList(SignUpSkillsModel.SkillsModel.CREATOR);
        uniqueCodeKey = in.readString();
        jobRequestId = in.readInt();
        isRated = in.readByte() != 0;
        score = in.readInt();
        isFeeWaived = in.readByte() != 0;
    }

    /**
     * Booleans go out as byte 1 or 0 to match the readByte() != 0 checks in the constructor. Any
     * reordering here must be mirrored there; for example, swapping the writes of city and state
     * silently swaps the two values on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(createdDate);
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeByte((byte) (emailConfirmed ? 1 : 0));
        dest.writeString(mobile);
        dest.writeByte((byte) (mobileConfirmed ? 1 : 0));
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(mailingAddress);
        dest.writeString(zipCode);
        dest.writeByte((byte) (isDrivingOrStateIdVerified ? 1 : 0));
        dest.writeString(photoPath);
        dest.writeString(drivingLicenseImage);
        dest.writeByte((byte) (criminalBackgroundCheck ? 1 : 0));
        dest.writeByte((byte) (isFingerPrintEnabled ? 1 : 0));
        dest.writeInt(screenState);
        dest.writeByte((byte) (isTermsAccepted ? 1 : 0));
        dest.writeByte((byte) (isBuisnessExists ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        // writeParcelable records the class name before the object, or a null marker when the
        // object is null, which is what lets the constructor restore a null nested object.
        dest.writeParcelable(geekBuisness, flags);
        dest.writeParcelable(wallet, flags);
        dest.writeTypedList(geekSkillSet);
        dest.writeString(uniqueCodeKey);
        dest.writeInt(jobRequestId);
        dest.writeByte((byte) (isRated ? 1 : 0));
        dest.writeInt(score);
        dest.writeByte((byte) (isFeeWaived ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild the object. newArray returns
     * an array of nulls for the framework to fill.
     */
    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };

    public static class GeekBuisness implements Parcelable {

        @SerializedName("id")
        @Expose
        public int id;

        @SerializedName("buisness_Name")
        @Expose
        public String buisnessName;

        @SerializedName("phone_Number")
        @Expose
        public String phoneNumber;

        @SerializedName("webSite")
        @Expose
        public String webSite;

        @SerializedName("registration_Image")
        @Expose
        public String registrationImage;

        @SerializedName("company_Logo_Image")
        @Expose
        public String companyLogoImage;

        @SerializedName("insurance_Doc_Image")
        @Expose
        public String insuranceDocImage;

        @SerializedName("amount_Of_Coverage")
        @Expose
        public String amountOfCoverage;

        @SerializedName("start_Date")
        @Expose
        public String startDate;

        @SerializedName("valid_Till")
        @Expose
        public String validTill;

        /**
         * Reads id, then each String in the order writeToParcel uses. writeString and readString
         * carry null Strings through unchanged.
         */
        protected GeekBuisness(Parcel in) {
            id = in.readInt();
            buisnessName = in.readString();
            phoneNumber = in.readString();
            webSite = in.readString();
            registrationImage = in.readString();
            companyLogoImage = in.readString();
            insuranceDocImage = in.readString();
            amountOfCoverage = in.readString();
            startDate = in.readString();
            validTill = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(buisnessName);
            dest.writeString(phoneNumber);
            dest.writeString(webSite);
            dest.writeString(registrationImage);
            dest.writeString(companyLogoImage);
            dest.writeString(insuranceDocImage);
            dest.writeString(amountOfCoverage);
            dest.writeString(startDate);
            dest.writeString(validTill);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GeekBuisness> CREATOR = new Creator<GeekBuisness>() {
            @Override
            public GeekBuisness createFromParcel(Parcel in) {
                return new GeekBuisness(in);
            }

            @Override
            public GeekBuisness[] newArray(int size) {
                return new GeekBuisness[size];
            }
        };
    }

    /**
     * Wallet figures nested in a profile. Every numeric field except lastPayOutAmount is boxed, so
     * a JSON null or missing key stays null instead of becoming 0; lastPayOutAmount defaults to
     * 0.0.
     */
    public static class Wallet implements Parcelable {

        @SerializedName("id")
        @Expose
        public Integer id;

        @SerializedName("amount")
        @Expose
        public Double amount;

        @SerializedName("modifiedDate")
        @Expose
        public String modifiedDate;

        @SerializedName("totalEarned")
        @Expose
        public Double totalEarned;

        @SerializedName("firstName")
        @Expose
        public String firstName;

        @SerializedName("lastName")
        @Expose
        public String lastName;

        @SerializedName("userId")
        @Expose
        public Integer userId;

        @SerializedName("isActive")
        @Expose
        public Boolean isActive;

        @SerializedName("lastPayOutTime")
        @Expose
        public String lastPayOutTime;

        @SerializedName("lastPayOutAmount")
        @Expose
        public double lastPayOutAmount;

        @SerializedName("regionZipCodesId")
        @Expose
        public Integer regionZipCodesId;

        /**
         * Each boxed number is preceded by a presence byte: 0 means null and nothing follows, and
         * any other value means the number follows. For example, id = 7 is read as byte 1 then int
         * 7, while id = null is the single byte 0.
         */
        protected Wallet(Parcel in) {
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readInt();
            }
            if (in.readByte() == 0) {
                amount = null;
            } else {
                amount = in.readDouble();
            }
            modifiedDate = in.readString();
            if (in.readByte() == 0) {
                totalEarned = null;
            } else {
                totalEarned = in.readDouble();
            }
            firstName = in.readString();
            lastName = in.readString();
            if (in.readByte() == 0) {
                userId = null;
            } else {
                userId = in.readInt();
            }
            // isActive packs three states into one byte: 0 gives null, 1 gives true, and any other
            // value, normally 2, gives false.
            byte tmpIsActive = in.readByte();
            isActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
            lastPayOutTime = in.readString();
            // No presence byte precedes this value because lastPayOutAmount is a primitive and
            // cannot be null.
            lastPayOutAmount = in.readDouble();
            if (in.readByte() == 0) {
                regionZipCodesId = null;
            } else {
                regionZipCodesId = in.readInt();
            }
        }

        /**
         * Mirrors the constructor field for field. The null check before each writeInt or
         * writeDouble also keeps the unboxing from throwing on a null value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            if (amount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(amount);
            }
            dest.writeString(modifiedDate);
            if (totalEarned == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(totalEarned);
            }
            dest.writeString(firstName);
            dest.writeString(lastName);
            if (userId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(userId);
            }
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (isActive == null ? 0 : isActive ? 1 : 2));
            dest.writeString(lastPayOutTime);
            dest.writeDouble(lastPayOutAmount);
            if (regionZipCodesId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(regionZipCodesId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
            @Override
            public Wallet createFromParcel(Parcel in) {
                return new Wallet(in);
            }

            @Override
            public Wallet[] newArray(int size) {
                return new Wallet[size];
            }
        };
    }
}
