/*
 * Gives fragments the host activity's helper calls by casting getActivity() to BaseActivity and
 * forwarding each call with its arguments unchanged, returning whatever the activity returns. No
 * state is kept here. Dialogs, timers, listeners and stored profile data are all handled through
 * the activity, so listeners registered here are handed to the activity, not held by the fragment.
 * Calls need the fragment attached to a BaseActivity. When it is detached, getActivity() is null
 * and most forwards throw NullPointerException, and a host of another type throws
 * ClassCastException.
 */
package com.elbetor.geek.baseui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

/**
 * Implementing AppConstants brings its members into scope for every subclass without
 * qualification.
 */
public class BaseFragment extends Fragment implements AppConstants {
    /**
     * Each navigation overload passes the target class, any Bundle and any request code through
     * exactly as given.
     */
    public void switchActivity(Class<?> destinationActivity) {
        ((BaseActivity) getActivity()).switchActivity(destinationActivity);
    }

    public void switchActivity(Class<?> destinationActivity, Bundle bundle) {
        ((BaseActivity) getActivity()).switchActivity(destinationActivity, bundle);
    }

    public void switchActivityForResult(Class<?> destinationActivity, int requestCode) {
        ((BaseActivity) getActivity()).switchActivityForResult(destinationActivity, requestCode);
    }

    public void switchActivityForResult(Class<?> destinationActivity, Bundle bundle, int requestCode) {
        ((BaseActivity) getActivity()).switchActivityForResult(destinationActivity, bundle, requestCode);
    }

    public void hideKeyBoard() {
        ((BaseActivity) getActivity()).hideKeyBoard();
    }

    /**
     * Returns the activity's Uri for the saved bitmap; no file work happens in this class.
     */
    public Uri savingImage(Bitmap finalBitmap) {
        return ((BaseActivity) getActivity()).savingImage(finalBitmap);
    }

    /**
     * The listener is passed to the activity, and this fragment keeps no reference to it.
     */
    public void setOnCapturedListener(BaseActivity.OnCapturedListener listener) {
        ((BaseActivity) getActivity()).setOnCapturedListener(listener);
    }

    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    public void showProgressDialog(String msg) {
        ((BaseActivity) getActivity()).showProgressDialog(msg);
    }

    public void dismissProgressDialog() {
        ((BaseActivity) getActivity()).dismissProgressDialog();
    }

    /**
     * Unlike most forwards here, failures are caught and printed, so calling this while detached
     * or from another host type does not crash.
     */
    public void showInternetError() {
        try {
            ((BaseActivity) getActivity()).showInternetError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertMessageDialog(String alertHeader, String message, View.OnClickListener positiveButtonListener,
                                       String positiveButtonText, String negativeButtonText, View.OnClickListener negativeButtonListener) {
        ((BaseActivity) getActivity()).showAlertMessageDialog(alertHeader, message, positiveButtonListener,
                positiveButtonText, negativeButtonText, negativeButtonListener);
    }

    /**
     * Uses the same guard as showInternetError, so dismissing from a detached fragment does not
     * throw.
     */
    public void dismissMessageAlertDialog() {
        try {
            ((BaseActivity) getActivity()).dismissMessageAlertDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Latitude, longitude, the int icon and the caller's GoogleMap go straight through; no map is
     * held here.
     */
    public void showMapMarkers(double latitude, double longitude, int icon, GoogleMap mMap) {
        ((BaseActivity) getActivity()).showMapMarkers(latitude, longitude, icon, mMap);
    }

    /**
     * isTillDate is forwarded as is; what it changes in the picker is decided by the activity.
     */
    public void openDatePicker(TextView textView, boolean isTillDate) {
        ((BaseActivity) getActivity()).openDatePicker(textView, isTillDate);
    }

    public void openTimePicker(TextView textView) {
        ((BaseActivity) getActivity()).openTimePicker(textView);
    }

    public void openTimePicker(TextView textView, TextView textError) {
        ((BaseActivity) getActivity()).openTimePicker(textView, textError);
    }

    /**
     * Returns the activity's string for the isDate flag without change.
     */
    public String currentDateTime(boolean isDate) {
        return ((BaseActivity) getActivity()).currentDateTime(isDate);
    }

    /**
     * milliSeconds is an int, so the longest duration that can be passed is Integer.MAX_VALUE ms,
     * about 24.8 days.
     */
    public void startCountDownTimer(TextView countDownView, int milliSeconds) {
        ((BaseActivity) getActivity()).startCountDownTimer(countDownView, milliSeconds);
    }

    /**
     * Uses requireActivity, so when detached this throws IllegalStateException instead of the
     * NullPointerException the other forwards hit.
     */
    public void stopCountDownTimer() {
        ((BaseActivity) requireActivity()).stopCountDownTimer();
    }

    public void setCountDownFinishListener(BaseActivity.OnCountDownFinishListener listener) {
        ((BaseActivity) getActivity()).setCountDownFinishListener(listener);
    }

    public void spannableTextString(String message, TextView textView, String firstString, String appendString) {
       ((BaseActivity) getActivity()).spannableTextString(message, textView, firstString, appendString);
    }

    /**
     * The second overload adds an int defaultImage; both pass url and the ImageView unchanged.
     */
    public void setImage(String url, ImageView imageView) {
        ((BaseActivity) getActivity()).setImage(url, imageView);
    }

    public void setImage(String url, ImageView imageView, int defaultImage) {
        ((BaseActivity) getActivity()).setImage(url, imageView, defaultImage);
    }

    public void showSnackBar(View view, String msg) {
        ((BaseActivity) getActivity()).showSnackBar(view, msg);
    }

    /**
     * The profile and login data are parsed by the activity, and the resulting objects are
     * returned directly.
     */
    public ProfileModel parseUserProfileData() {
        return ((BaseActivity) getActivity()).parseUserProfileData();
    }

    public void startVibrator() {
        ((BaseActivity) getActivity()).startVibrator();
    }

    public void cancelVibrator() {
        ((BaseActivity) getActivity()).cancelVibrator();
    }

    /**
     * parseDate, getUTCToLocalDate, localTimeToGmt, amTo24Hour, dateToTimestamp and
     * changeDateFormat all return the activity's result as is; no parsing happens here.
     */
    public String parseDate(String date, boolean isTimeRequired) {
        return ((BaseActivity) getActivity()).parseDate(date, isTimeRequired);
    }

    public String getUTCToLocalDate(String date, boolean isTimeRequired) {
        // Forwards to utcTimeToLocal; the fragment-side name differs from the activity method it
        // wraps.
        return ((BaseActivity) getActivity()).utcTimeToLocal(date, isTimeRequired);
    }

    /**
     * Date and time arrive as separate strings and are passed on in that order.
     */
    public String localTimeToGmt(String localDate, String localTime) {
        return ((BaseActivity) getActivity()).localTimeToGmt(localDate, localTime);
    }

    public String amTo24Hour(String time) {
        return ((BaseActivity) getActivity()).amTo24Hour(time);
    }

    /**
     * list is a raw ArrayList, so element types are not checked here. The response, adapter, page
     * number and flag are passed through unchanged.
     */
    public void getListFromResult(Resource response, ArrayList list, RecyclerBaseAdapter adapter, View rootView,
                                  int pageNumber, boolean isSetNull) {
        ((BaseActivity) getActivity()).getListFromResult(response, list, adapter, rootView, pageNumber, isSetNull);
    }

    /**
     * The listener goes to the same activity that getListFromResult forwards to.
     */
    public void setApiHitResultListener(GetPaginationListFromApi listener) {
        ((BaseActivity) getActivity()).setApiHitResultListener(listener);
    }

    /**
     * Returns the activity's long directly; no time-zone handling happens in this class.
     */
    public long dateToTimestamp(String selectedDate) {
        return ((BaseActivity) getActivity()).dateToTimestamp(selectedDate);
    }

    public void saveUserProfileInPreference(ProfileModel response) {
        ((BaseActivity) getActivity()).saveUserProfileInPreference(response);
    }

    public LoginModel parseUserData() {
        return ((BaseActivity) getActivity()).parseUserData();
    }

    public void updateUserData(int type) {
        ((BaseActivity) getActivity()).updateUserData(type);
    }

    public void spannableString(String message, TextView textView, String firstString, int textColor) {
        ((BaseActivity) getActivity()).spannableString(message, textView, firstString, textColor);
    }

    public String chatModelToString(ChatModel chatModel) {
        return ((BaseActivity) getActivity()).chatModelToString(chatModel);
    }

    /**
     * The value goes to the activity and its returned string comes back unchanged; nothing is
     * cached here.
     */
    public String createSecretKey(String value) {
        return ((BaseActivity) getActivity()).createSecretKey(value);
    }

    public void startCamera() {
        ((BaseActivity) getActivity()).startCamera();
    }

    public void openGallery() {
        ((BaseActivity) getActivity()).openGallery();
    }

    /**
     * Takes a Uri, such as one returned by savingImage, and leaves loading it into the view to the
     * activity.
     */
    public void setImageBitmap(ImageView imageView, Uri imageUri) {
        ((BaseActivity) getActivity()).setImageBitmap(imageView, imageUri);
    }

    /**
     * This is the single-argument overload; the two-argument form adds the isTillDate flag.
     */
    public void openDatePicker(TextView textView) {
        ((BaseActivity) getActivity()).openDatePicker(textView);
    }

    public String changeDateFormat(String date) {
        return ((BaseActivity) getActivity()).changeDateFormat(date);
    }

    public void setOnBackgroundCheckListener(BaseActivity.OnBackgroundCheckListener listener){
        ((BaseActivity) getActivity()).setOnBackgroundCheckListener(listener);
    }

    public void setOnTravelApproveListener(BaseActivity.OnTravelApproveListener listener){
        ((BaseActivity) getActivity()).setOnTravelApproveListener(listener);
    }

    public void clearJobData() {
        ((BaseActivity) getActivity()).clearJobData();
    }

    /**
     * Returns the activity's answer on whether the Throwable means an expired session; the
     * throwable is not inspected here.
     */
    public boolean isSessionExpire(Throwable response) {
        return ((BaseActivity) getActivity()).isSessionExpire(response);
    }

    /**
     * startIndex and endIndex are not range-checked here; they reach the activity exactly as
     * given.
     */
    public void onUnderLineSpannableClick(String message, TextView textView, View.OnClickListener listener,
                                          int startIndex, int endIndex, int color) {
        ((BaseActivity) getActivity()).onUnderLineSpannableClick(message, textView, listener, startIndex, endIndex, color);
    }

    public void setOnTravelStatusListener(BaseActivity.OnTravelStatusListener listener){
        ((BaseActivity) getActivity()).setOnTravelStatusListener(listener);
    }

    public void openWazeNavigation(double lat, double lng) {
        ((BaseActivity) getActivity()).openWazeNavigation(lat, lng);
    }

    /**
     * The order is geekLat and geekLng first, then custLat and custLng.
     */
    public void openGoogleNavigation(double geekLat, double geekLng, double custLat, double custLng) {
        ((BaseActivity) getActivity()).openGoogleNavigation(geekLat, geekLng, custLat, custLng);
    }

    /**
     * Returns the activity's address string for the coordinates without change.
     */
    public String getAddressFromLatLng(double latitude, double longitude) {
        return ((BaseActivity) getActivity()).getAddressFromLatLng(latitude, longitude);
    }

    /**
     * jobId is passed alongside jobModel and skillList rather than being read from the model here.
     */
    public void openChatActivity(int jobId, NewJobModel jobModel, ArrayList<NewJobModel.JobRelatedSkill> skillList) {
        ((BaseActivity) getActivity()).openChatActivity(jobId, jobModel, skillList);
    }

    public void openLocationDialog(String message, boolean isEnableVisible) {
        ((BaseActivity) getActivity()).openLocationDialog(message, isEnableVisible);
    }

    /**
     * Only the status int is sent; which job it applies to is decided by the activity.
     */
    public void updateTravel(int status) {
        ((BaseActivity) getActivity()).updateTravel(status);
    }

    public void setOnTravelRequestAcceptListener(BaseActivity.OnTravelRequestAcceptListener listener){
        ((BaseActivity) getActivity()).setOnTravelRequestAcceptListener(listener);
    }
}
