package com.elbetor.geek.baseui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppValidationUtils;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.FileUtil;
import com.elbetor.geek.apputils.KeyboardVisibilityEvent;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobstartedmodule.AddRequirePart.AddRequirePartActivity;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.feature.signup.mobileverification.MobileVerificationActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.feature.signup.vouchedverification.VouchedVerificationActivity;
import com.elbetor.geek.feature.statecity.StateCityModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.service.StartTimerService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.SendBird;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Base of every screen: the shared toolbar, progress and alert dialogs, snackbars, pickers (date,
 * time, list, camera, gallery, PDF, place), date and money helpers, the stored user and profile,
 * routing by onboarding state, the job timers, and the push (EventBus) and chat (SendBird) hooks
 * that reach the screens through the listeners below.
 *
 * Dates: the pickers write "MM/dd/yyyy" and "hh:mm a"; the server sends and receives UTC as
 * "yyyy-MM-dd'T'HH:mm:ss" (a fraction of seconds or a zone suffix after it is ignored).
 */
public class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_GALLERY = 2002;
    private static final int REQUEST_PDF = 2003;

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_DATE = "MM/dd/yyyy";
    private static final String DISPLAY_TIME = "hh:mm a";

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private BaseViewModel mBaseViewModel;
    private int mTravelStatus;

    private Dialog mProgressDialog;
    private Dialog mAlertDialog;
    /**
     * The snackbar shown last. Material holds a snackbar that waits for the one before it to leave
     * only weakly, so without this reference a garbage collection could drop its message.
     */
    private Snackbar mSnackbar;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mJobTimerTick;
    private TextView mJobTimerView;
    private final List<CountDownTimer> mCountDownTimers = new ArrayList<>();
    private Vibrator mVibrator;
    private CancellationSignal mFingerPrintSignal;
    private File mCameraFile;
    private GetPaginationListFromApi mPaginationListener;

    private OnCapturedListener mOnCapturedListener;
    private OnCountDownFinishListener mOnCountDownFinishListener;
    private OnBackgroundCheckListener mOnBackgroundCheckListener;
    private OnTravelApproveListener mOnTravelApproveListener;
    private OnTravelStatusListener mOnTravelStatusListener;
    private OnTravelRequestAcceptListener mOnTravelRequestAcceptListener;
    private OnPartsApproveListener mOnPartsApproveListener;
    private OnExamNowListener mOnExamNowListener;
    private OnJobNotesApproveListener mOnJobNotesApproveListener;
    private OnMessageReceivedListener mOnMessageReceivedListener;
    private OnWalletUpdateListener mOnWalletUpdateListener;
    private OnFingerPrintListener mOnFingerPrintListener;
    private OnChangeValueListener mOnChangeValueListener;
    private OnSelectListener mOnSelectListener;
    private OnPlacePickerListener mOnPlacePickerListener;
    private OnPdfPickerListener mOnPdfPickerListener;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Keeps BaseUtils.isKeyboardOpen for the screen.
        KeyboardVisibilityEvent.setEventListener(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        stopJobTimer();
        stopCountDownTimer();
        cancelVibrator();
        if (mFingerPrintSignal != null) mFingerPrintSignal.cancel();
        dismissProgressDialog();
        dismissMessageAlertDialog();
        super.onDestroy();
    }

    // ---- navigation ----

    /** An instance of the target already in the task is brought back (HomeActivity gets onNewIntent). */
    public void switchActivity(Class<?> destinationActivity) {
        startActivity(new Intent(this, destinationActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** As switchActivity(Class), with the bundle as the "bundle_data" extra. */
    public void switchActivity(Class<?> destinationActivity, Bundle bundle) {
        startActivity(new Intent(this, destinationActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("bundle_data", bundle));
    }

    public void switchActivityForResult(Class<?> destinationActivity, int requestCode) {
        startActivityForResult(new Intent(this, destinationActivity), requestCode);
    }

    public void switchActivityForResult(Class<?> destinationActivity, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, destinationActivity).putExtra("bundle_data", bundle), requestCode);
    }

    /** The job's chat, with the job and its skills as ChatActivity reads them. */
    public void openChatActivity(int jobId, NewJobModel jobModel, ArrayList<NewJobModel.JobRelatedSkill> skillList) {
        Bundle bundle = new Bundle();
        bundle.putInt("JobRequestId", jobId);
        bundle.putParcelable("jobRequestData", jobModel);
        bundle.putParcelableArrayList("jobRequestList", skillList);
        bundle.putBoolean("backEnabled", true);
        bundle.putDouble("JOB_LATITUDE", jobModel.jobLattitude);
        bundle.putDouble("JOB_LONGITUDE", jobModel.jobLongitude);
        switchActivity(ChatActivity.class, bundle);
    }

    /** The part request at the picked vendor; HomeActivity handles its result 1109. */
    public void openAddPartsRequestPage(String vendorName, int vendorId, int jobRequestId, String shopNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("vendorName", vendorName);
        bundle.putInt("vendorId", vendorId);
        bundle.putInt("jobRequestId", jobRequestId);
        bundle.putString("shopNumber", shopNumber);
        switchActivityForResult(AddRequirePartActivity.class, bundle, 1109);
    }

    /** The shorter-estimate request; HomeActivity handles its result 1110. */
    public void openReduceWorkTimePage(String estimatedHour, String estimatedMinutes) {
        Bundle bundle = new Bundle();
        bundle.putString("estimatedTime", String.format(getString(R.string.hour_minute), estimatedHour, estimatedMinutes));
        bundle.putString("totalTime", AppPreferences.getPreferenceInstance(this).getTotalTime());
        switchActivityForResult(ReduceWorkTimeActivity.class, bundle, 1110);
    }

    public void openWazeNavigation(double lat, double lng) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://waze.com/ul?ll=" + lat + "," + lng + "&navigate=yes")));
    }

    public void openGoogleNavigation(double geekLat, double geekLng, double custLat, double custLng) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&origin="
                + geekLat + "," + geekLng + "&destination=" + custLat + "," + custLng + "&travelmode=driving")));
    }

    // ---- toolbar, keyboard, dialogs, snackbars ----

    /**
     * Configures the included layout_toolbar: the home screen shows the menu (img_menu), every
     * other screen a back button (img_back).
     */
    public void setUpToolbar(boolean isHome) {
        if (isHome) {
            findViewById(R.id.img_menu).setVisibility(View.VISIBLE);
        } else {
            View back = findViewById(R.id.img_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.base_please_wait));
    }

    /** One dialog, shown once however often this is called. */
    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = newDialog(R.layout.dialog_progress);
            mProgressDialog.setCancelable(false);
        }
        ((TextView) mProgressDialog.findViewById(R.id.txt_progress_message)).setText(msg);
        if (!mProgressDialog.isShowing() && !isFinishing()) mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    /**
     * A null header hides the title, a null negative text the second button. A button without a
     * listener closes the alert; a listener is expected to call dismissMessageAlertDialog itself.
     */
    public void showAlertMessageDialog(String alertHeader, String message, View.OnClickListener positiveButtonListener,
                                       String positiveButtonText, String negativeButtonText, View.OnClickListener negativeButtonListener) {
        if (mAlertDialog == null) {
            mAlertDialog = newDialog(R.layout.alert_dialog_with_both_btns);
            mAlertDialog.setCancelable(false);
        }
        TextView title = mAlertDialog.findViewById(R.id.txt_alert_title);
        title.setVisibility(alertHeader == null ? View.GONE : View.VISIBLE);
        title.setText(alertHeader);
        ((TextView) mAlertDialog.findViewById(R.id.message)).setText(message);

        TextView positive = mAlertDialog.findViewById(R.id.positive_btn);
        positive.setText(positiveButtonText);
        positive.setOnClickListener(positiveButtonListener != null ? positiveButtonListener : v -> dismissMessageAlertDialog());

        TextView negative = mAlertDialog.findViewById(R.id.negative_btn);
        int negativeVisibility = negativeButtonText == null ? View.GONE : View.VISIBLE;
        negative.setVisibility(negativeVisibility);
        mAlertDialog.findViewById(R.id.center_divider).setVisibility(negativeVisibility);
        negative.setText(negativeButtonText);
        negative.setOnClickListener(negativeButtonListener != null ? negativeButtonListener : v -> dismissMessageAlertDialog());

        if (!mAlertDialog.isShowing() && !isFinishing()) mAlertDialog.show();
    }

    public void dismissMessageAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) mAlertDialog.dismiss();
    }

    public void showInternetError() {
        showAlertMessageDialog(getString(R.string.alert), getString(R.string.base_no_internet), null,
                getString(R.string.ok), null, null);
    }

    public void showSnackBar(View view, String msg) {
        mSnackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    public void showSnackBar(View view, int msgRes) {
        showSnackBar(view, getString(msgRes));
    }

    /**
     * A searchable list of states (type 1), cities (2) or zip codes (3): only the list of that type
     * is given. The picked name goes into target, its id and the type to the OnSelectListener.
     */
    public void showListMessageDialog(String title, String searchHint, ArrayList<StateCityModel.StateModel> states,
                                      ArrayList<StateCityModel.CityModel> cities, ArrayList<StateCityModel.ZipCodeModel> zips,
                                      int type, EditText target) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        if (states != null) for (StateCityModel.StateModel item : states) { names.add(item.stateName); ids.add(item.id); }
        if (cities != null) for (StateCityModel.CityModel item : cities) { names.add(item.cityName); ids.add(item.id); }
        if (zips != null) for (StateCityModel.ZipCodeModel item : zips) { names.add(item.zipCode); ids.add(item.id); }

        Dialog dialog = newDialog(R.layout.dialog_list);
        ((TextView) dialog.findViewById(R.id.txt_list_title)).setText(title);
        EditText search = dialog.findViewById(R.id.et_search);
        search.setHint(searchHint);
        ArrayList<Integer> shownIds = new ArrayList<>(ids);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(names));
        ListView list = dialog.findViewById(R.id.list_items);
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim().toLowerCase(Locale.US);
                adapter.clear();
                shownIds.clear();
                for (int i = 0; i < names.size(); i++) {
                    if (names.get(i) != null && names.get(i).toLowerCase(Locale.US).contains(query)) {
                        adapter.add(names.get(i));
                        shownIds.add(ids.get(i));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            target.setText(adapter.getItem(position));
            dialog.dismiss();
            if (mOnSelectListener != null) mOnSelectListener.onSelected(shownIds.get(position), type);
        });
        dialog.findViewById(R.id.negative_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Asks for a new cell number (isMobile) or e-mail address; a valid value goes to the
     * OnChangeValueListener.
     */
    public void showChangeEmailMobileDialog(String title, String hint, boolean isMobile) {
        showValueDialog(title, hint, isMobile ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT,
                value -> {
                    boolean valid = isMobile ? AppValidationUtils.isValidContactNumber(value) : AppValidationUtils.isValidEmail(value);
                    if (!valid) return getString(isMobile ? R.string.valid_phone_number : R.string.enter_valid_email_address);
                    if (mOnChangeValueListener != null) mOnChangeValueListener.onChangeValue(value);
                    return null;
                });
    }

    /** Checks a typed value: null accepts it (and closes the dialog), else the error to show. */
    private interface ValueCheck {
        String accept(String value);
    }

    private void showValueDialog(String title, String hint, int inputType, ValueCheck check) {
        Dialog dialog = newDialog(R.layout.dialog_change_value);
        ((TextView) dialog.findViewById(R.id.txt_change_value_title)).setText(title);
        EditText value = dialog.findViewById(R.id.et_change_value);
        value.setHint(hint);
        value.setInputType(inputType);
        TextView error = dialog.findViewById(R.id.tv_change_value_error);
        dialog.findViewById(R.id.positive_btn).setOnClickListener(v -> {
            String message = check.accept(value.getText().toString().trim());
            if (message == null) {
                dialog.dismiss();
            } else {
                error.setText(message);
                error.setVisibility(View.VISIBLE);
            }
        });
        dialog.findViewById(R.id.negative_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Camera or gallery for a picture; the result reaches the OnCapturedListener. */
    public void showPicDialog() {
        Dialog dialog = newDialog(R.layout.dialog_pick_image);
        dialog.findViewById(R.id.txt_camera).setOnClickListener(v -> {
            dialog.dismiss();
            startCamera();
        });
        dialog.findViewById(R.id.txt_gallery).setOnClickListener(v -> {
            dialog.dismiss();
            openGallery();
        });
        dialog.findViewById(R.id.negative_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Status 18: the customer approved the parts; OK leads to the home screen's running job. */
    public void showVendorDialog(String customerName) {
        showAlertMessageDialog(getString(R.string.alert), String.format(getString(R.string.base_vendor_message), customerName), v -> {
            dismissMessageAlertDialog();
            switchActivity(HomeActivity.class);
            finish();
        }, getString(R.string.ok), null, null);
    }

    /**
     * An address (long press copies it). With isEnableVisible the dialog also offers to start the
     * trip to it, reported as travel status 1.
     */
    public void openLocationDialog(String message, boolean isEnableVisible) {
        Dialog dialog = newDialog(R.layout.dialog_location);
        TextView address = dialog.findViewById(R.id.txt_location_address);
        address.setText(message);
        address.setOnLongClickListener(v -> {
            copyToClipBoard(message);
            return true;
        });
        View startTrip = dialog.findViewById(R.id.positive_btn);
        startTrip.setVisibility(isEnableVisible ? View.VISIBLE : View.GONE);
        startTrip.setOnClickListener(v -> {
            dialog.dismiss();
            updateTravel(1);
        });
        dialog.findViewById(R.id.negative_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(this, R.string.base_copied, Toast.LENGTH_SHORT).show();
    }

    /** The first address line the geocoder gives for the position; "" when it gives none. */
    public String getAddressFromLatLng(double latitude, double longitude) {
        try {
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) return found.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The position the geocoder gives for the address; null when it gives none. */
    public LatLng getLatLngFromAddress(String address) {
        try {
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showMapMarkers(double latitude, double longitude, int icon, GoogleMap mMap) {
        mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(icon)));
    }

    // ---- text styling ----

    /**
     * Styles an input row: hint is the field's (floating) hint, and dummyLabel, the row's icon,
     * shows activeIcon while the field is focused and inactiveIcon otherwise; the row is selected
     * while focused.
     */
    public void setEditTextView(TextView dummyLabel, EditText editText, TextInputLayout inputLayout, String hint,
                                int activeIcon, int inactiveIcon, LinearLayout row) {
        inputLayout.setHint(hint);
        View.OnFocusChangeListener style = (v, hasFocus) -> {
            dummyLabel.setCompoundDrawablesWithIntrinsicBounds(hasFocus ? activeIcon : inactiveIcon, 0, 0, 0);
            row.setSelected(hasFocus);
        };
        editText.setOnFocusChangeListener(style);
        style.onFocusChange(editText, editText.hasFocus());
    }

    /** The icon replaces the "%s" in text, or follows the text when it has none. */
    public void showImageBetweenText(TextView textView, int drawableRes, String text) {
        int at = text.indexOf("%s");
        SpannableString spannable = new SpannableString(at < 0 ? text + "  " : text);
        int start = at < 0 ? text.length() + 1 : at;
        spannable.setSpan(new ImageSpan(this, drawableRes), start, start + (at < 0 ? 1 : 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /** Shows message with the part after firstString in bold. */
    public void spannableString(String message, TextView textView, String firstString) {
        textView.setText(emphasizeAfter(message, firstString, null));
    }

    /** As spannableString(String, TextView, String), the emphasized part also in textColor. */
    public void spannableString(String message, TextView textView, String firstString, int textColor) {
        textView.setText(emphasizeAfter(message, firstString, textColor));
    }

    private SpannableString emphasizeAfter(String message, String firstString, Integer color) {
        SpannableString spannable = new SpannableString(message);
        int at = message.indexOf(firstString);
        if (at < 0) return spannable;
        int start = at + firstString.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != null) {
            spannable.setSpan(new ForegroundColorSpan(color), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Shows message with firstString in bold, followed by appendString. */
    public void spannableTextString(String message, TextView textView, String firstString, String appendString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        int at = message.indexOf(firstString);
        if (at >= 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), at, at + firstString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(appendString);
        textView.setText(builder);
    }

    /**
     * The text up to and including the delimiter is bold in the primary colour, and calls listener
     * when tapped if one is given.
     */
    public void onSpannableClick(String message, TextView textView, View.OnClickListener listener, String delimiter) {
        SpannableString spannable = new SpannableString(message);
        int end = message.indexOf(delimiter) + delimiter.length();
        if (end >= delimiter.length()) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                spannable.setSpan(clickable(listener, null), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        textView.setText(spannable);
    }

    /** The characters [startIndex, endIndex) are underlined in color and call listener when tapped. */
    public void onUnderLineSpannableClick(String message, TextView textView, View.OnClickListener listener,
                                          int startIndex, int endIndex, int color) {
        SpannableString spannable = new SpannableString(message);
        spannable.setSpan(clickable(listener, color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ClickableSpan clickable(View.OnClickListener listener, Integer color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(color != null);
                if (color != null) paint.setColor(color);
            }
        };
    }

    // ---- images, camera, files, places ----

    public void setImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /** Shows defaultImage until the picture at url has loaded (it stays when loading fails). */
    public void setImage(String url, ImageView imageView, int defaultImage) {
        imageView.setImageResource(defaultImage);
        loadImage(url, imageView);
    }

    private void loadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) return;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) runOnUiThread(() -> imageView.setImageBitmap(bitmap));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Shows a captured or picked image, scaled down to about 1024 pixels. */
    public void setImageBitmap(ImageView imageView, Uri imageUri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A new temporary image file (FileUtil deletes them after an upload). */
    private File newImageFile() {
        File directory = FileUtil.getImageDirectory(this);
        directory.mkdirs();
        return new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves the bitmap as a temporary JPEG and returns its file Uri. */
    public Uri savingImage(Bitmap finalBitmap) {
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /** The photo is taken into a temporary file, whose file Uri reaches the OnCapturedListener. */
    public void startCamera() {
        mCameraFile = newImageFile();
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The picked image is copied into a temporary file, whose file Uri reaches the OnCapturedListener. */
    public void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    /** A PDF document; its content Uri reaches the OnPdfPickerListener. */
    public void openFilePicker() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
                .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PDF);
    }

    public String getFileName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        }
        return uri.getLastPathSegment();
    }

    /**
     * The address is typed (no place service here); the place gets it as name and address, with
     * the state as administrative_area_level_1 when the geocoder knows the address.
     */
    public void openPlacePicker() {
        showValueDialog(getString(R.string.base_place_title), getString(R.string.base_place_hint),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, value -> {
                    if (value.isEmpty()) return getString(R.string.base_place_empty);
                    List<AddressComponent> components = new ArrayList<>();
                    String address = value;
                    try {
                        List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocationName(value, 1);
                        if (found != null && !found.isEmpty()) {
                            if (found.get(0).getAddressLine(0) != null) address = found.get(0).getAddressLine(0);
                            String state = found.get(0).getAdminArea();
                            if (state != null) {
                                components.add(AddressComponent.builder(state, Collections.singletonList("administrative_area_level_1"))
                                        .setShortName(state).build());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Place place = Place.builder().setName(value).setAddress(address)
                            .setAddressComponents(AddressComponents.newInstance(components)).build();
                    if (mOnPlacePickerListener != null) mOnPlacePickerListener.onPlacePicker(place);
                    return null;
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
            if (mOnCapturedListener != null) mOnCapturedListener.onCaptured(Uri.fromFile(mCameraFile));
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            File file = newImageFile();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (mOnCapturedListener != null) mOnCapturedListener.onCaptured(Uri.fromFile(file));
        } else if (requestCode == REQUEST_PDF && data != null && data.getData() != null) {
            if (mOnPdfPickerListener != null) mOnPdfPickerListener.onPdfPicker(data.getData());
        }
    }

    // ---- date pickers and date conversions ----

    /** A date of birth: no later than today. */
    public void openDatePicker(TextView textView) {
        DatePickerDialog dialog = datePicker(textView);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /** isTillDate: from today on (an end or return date); otherwise any date. */
    public void openDatePicker(TextView textView, boolean isTillDate) {
        DatePickerDialog dialog = datePicker(textView);
        if (isTillDate) dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private DatePickerDialog datePicker(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            textView.setText(new SimpleDateFormat(DISPLAY_DATE, Locale.US).format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void openTimePicker(TextView textView) {
        openTimePicker(textView, null);
    }

    /** As openTimePicker(TextView); a pick also clears textError. */
    public void openTimePicker(TextView textView, TextView textError) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(this, (view, hour, minute) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            textView.setText(new SimpleDateFormat(DISPLAY_TIME, Locale.US).format(picked.getTime()));
            if (textError != null) textError.setText("");
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private static SimpleDateFormat format(String pattern, boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (utc) format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** A server date-time read as UTC; null when it is not one. */
    private static Date parseServerDate(String date) {
        try {
            return format(SERVER_FORMAT, true).parse(date.length() > 19 ? date.substring(0, 19) : date);
        } catch (Exception e) {
            return null;
        }
    }

    /** Now in UTC: the date "yyyy-MM-dd", or the time "HH:mm:ss". */
    public String currentDateTime(boolean isDate) {
        return format(isDate ? "yyyy-MM-dd" : "HH:mm:ss", true).format(new Date());
    }

    /** A server date shown as its local date "MM/dd/yyyy" (true) or time "hh:mm a" (false). */
    public String parseDate(String date, boolean isTimeRequired) {
        Date parsed = parseServerDate(date);
        return parsed == null ? date : format(isTimeRequired ? DISPLAY_DATE : DISPLAY_TIME, false).format(parsed);
    }

    /** A server date in local time with its weekday, e.g. "Mon, 03 Jun 2024", with the time if asked. */
    public String utcTimeToLocal(String date, boolean isTimeRequired) {
        Date parsed = parseServerDate(date);
        return parsed == null ? date : format(isTimeRequired ? "EEE, dd MMM yyyy hh:mm a" : "EEE, dd MMM yyyy", false).format(parsed);
    }

    /** A server date in local time: the date "MM/dd/yyyy" (isDate) or the time "hh:mm a", as the pickers write them. */
    public String utcTimeToLocalWithoutDay(String utcDate, boolean isDate) {
        Date parsed = parseServerDate(utcDate);
        return parsed == null ? utcDate : format(isDate ? DISPLAY_DATE : DISPLAY_TIME, false).format(parsed);
    }

    /** A local "MM-dd-yyyy" date and "HH:mm" time to UTC "yyyy-MM-dd'T'HH:mm:ss". */
    public String localTimeToGmt(String localDate, String localTime) {
        try {
            return format(SERVER_FORMAT, true).format(format("MM-dd-yyyy HH:mm", false).parse(localDate + " " + localTime));
        } catch (ParseException e) {
            return localDate + "T" + localTime;
        }
    }

    /** "hh:mm a" to "HH:mm". */
    public String amTo24Hour(String time) {
        try {
            return format("HH:mm", false).format(format(DISPLAY_TIME, false).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** A server date in epoch milliseconds; 0 when it is not one. */
    public long dateToTimestamp(String selectedDate) {
        Date parsed = parseServerDate(selectedDate);
        return parsed == null ? 0 : parsed.getTime();
    }

    /** A picked "MM/dd/yyyy" date as the API takes it, "yyyy-MM-dd"; "" stays "". */
    public String changeDateFormat(String date) {
        try {
            return format("yyyy-MM-dd", false).format(format(DISPLAY_DATE, false).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    // ---- job timer, countdown, vibration ----

    /**
     * Counts up once a second from the given time, shown in timerView as "HH:MM:SS" and stored as the
     * time worked that Reduce work time reads; StartTimerService keeps its notification up while the
     * job runs.
     */
    public void startTimer(int hour, int minute, int second, TextView timerView) {
        stopJobTimer();
        ContextCompat.startForegroundService(this, new Intent(this, StartTimerService.class).setAction("ACTION_START_FOREGROUND_SERVICE"));
        mJobTimerView = timerView;
        long[] seconds = {hour * 3600L + minute * 60L + second};
        long started = seconds[0];
        mJobTimerTick = new Runnable() {
            @Override
            public void run() {
                calculateTime(seconds[0], timerView);
                // The stored hours and minutes change only as a minute begins.
                if (seconds[0] == started || seconds[0] % 60 == 0)
                    AppPreferences.getPreferenceInstance(BaseActivity.this).setTotalTime(String.format(getString(R.string.hour_minute), seconds[0] / 3600, seconds[0] / 60 % 60));
                seconds[0]++;
                mHandler.postDelayed(this, 1000);
            }
        };
        mJobTimerTick.run();
    }

    /** Stops the timer that startTimer runs in timerView, and its service; the last time stays shown. */
    public void pauseTimer(TextView timerView) {
        if (timerView != mJobTimerView) return;
        stopJobTimer();
        stopService(new Intent(this, StartTimerService.class));
    }

    private void stopJobTimer() {
        if (mJobTimerTick != null) mHandler.removeCallbacks(mJobTimerTick);
        mJobTimerTick = null;
        mJobTimerView = null;
    }

    /** Shows a number of seconds as "HH:MM:SS". */
    public void calculateTime(long seconds, TextView timerView) {
        timerView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /** "h:m:s" to seconds. */
    public long hourMinToSecond(String hms) {
        String[] parts = hms.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /** Counts down in the view as "MM:SS"; at the end the OnCountDownFinishListener is told. */
    public void startCountDownTimer(TextView countDownView, int milliSeconds) {
        CountDownTimer timer = new CountDownTimer(milliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                countDownView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                mCountDownTimers.remove(this);
                countDownView.setText(String.format(Locale.US, "%02d:%02d", 0, 0));
                if (mOnCountDownFinishListener != null) mOnCountDownFinishListener.onFinish();
            }
        };
        mCountDownTimers.add(timer);
        timer.start();
    }

    /** Cancels every running countdown. */
    public void stopCountDownTimer() {
        for (CountDownTimer timer : mCountDownTimers) timer.cancel();
        mCountDownTimers.clear();
    }

    /** Vibrates in pulses until cancelVibrator. */
    @SuppressWarnings("deprecation")
    public void startVibrator() {
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null) mVibrator.vibrate(new long[]{0, 800, 800}, 0);
    }

    public void cancelVibrator() {
        if (mVibrator != null) mVibrator.cancel();
    }

    // ---- money ----

    /** The per-minute value of an hourly amount (the rate card's min* fields), "0.00". */
    public String perHourAmount(String amount) {
        return String.format(Locale.US, "%.2f", Float.parseFloat(amount) / 60);
    }

    /** The amount less the stored commission percentage, "0.00". */
    public String amountAfterCommission(String amount) {
        float commission = AppPreferences.getPreferenceInstance(this).getCommission();
        return String.format(Locale.US, "%.2f", Float.parseFloat(amount) * (100 - commission) / 100);
    }

    public String totalAmountPayByCustomer(float hours, float minutes, float costPerHour, float costPerMinute) {
        return String.format(Locale.US, "%.2f", hours * costPerHour + minutes * costPerMinute);
    }

    /** SHA-256 of the value in hex: sent instead of an account or routing number. */
    public String createSecretKey(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- stored user, profile and job ----

    /** The stored user ("user me" JSON); an empty LoginModel when none is stored. */
    public LoginModel parseUserData() {
        String json = AppPreferences.getPreferenceInstance(this).getUserMeData();
        return json == null ? new LoginModel() : new Gson().fromJson(json, LoginModel.class);
    }

    /** The stored profile, or null. */
    public ProfileModel parseUserProfileData() {
        String json = AppPreferences.getPreferenceInstance(this).getUserProfile();
        return json == null ? null : new Gson().fromJson(json, ProfileModel.class);
    }

    public void saveUserProfileInPreference(ProfileModel response) {
        AppPreferences.getPreferenceInstance(this).setUserProfile(new Gson().toJson(response));
    }

    /**
     * Marks an onboarding step done in the stored user: 1 cell verified, 2 e-mail verified, 3 terms
     * accepted, 4 business details saved, 6 criminal background check, 7 SSN added, 8 payment done,
     * 10 background confirmation seen.
     */
    public void updateUserData(int type) {
        LoginModel user = parseUserData();
        switch (type) {
            case 1: user.mobileConfirmed = true; break;
            case 2: user.emailConfirmed = true; break;
            case 3: user.isTermsAccepted = true; break;
            case 4: user.isBuisnessDetailsAdded = true; break;
            case 6: user.criminalBackgroundCheck = true; break;
            case 7: user.isSsnAdded = true; break;
            case 8: user.isPaymentDone = true; break;
            case 10: user.isScreenViewed = true; break;
        }
        AppPreferences.getPreferenceInstance(this).setUserMeData(new Gson().toJson(user));
    }

    /**
     * Opens the next onboarding screen the user still needs: cell code, e-mail code, business
     * details (business accounts), terms, the ID check; with all done, the home screen as a new
     * task (it routes on to dashboard validation, SSN, background check or home).
     */
    public void manageUserData(LoginModel data) {
        AppPreferences.getPreferenceInstance(this).setIsBusinessAccount(data.isBuisnessExists);
        Bundle bundle = new Bundle();
        if (!data.mobileConfirmed) {
            bundle.putString("mobileNumber", data.mobile);
            bundle.putString("emailOrCell", data.email);
            switchActivity(MobileVerificationActivity.class, bundle);
        } else if (!data.emailConfirmed) {
            bundle.putString("emailOrCell", data.email);
            switchActivity(EmailVerificationActivity.class, bundle);
        } else if (data.isBuisnessExists && !data.isBuisnessDetailsAdded) {
            switchActivity(BusinessDetailsActivity.class);
        } else if (!data.isTermsAccepted) {
            switchActivity(TermsAndConditionActivity.class);
        } else if (!data.isVouchedCompleted) {
            switchActivity(VouchedVerificationActivity.class);
        } else {
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /** After logout: the stored session is cleared and the welcome screen opens as a new task. */
    public void resetPreferenceOnLogout() {
        ElbeTorApplication.getApp().onSessionExpired();
    }

    /** True for an HTTP 401; the session has then already been ended by the network layer. */
    public boolean isSessionExpire(Throwable response) {
        return BaseUtils.isSessionExpire(response);
    }

    /** Forgets the current job: its stored state and the job held in memory. */
    public void clearJobData() {
        AppPreferences preferences = AppPreferences.getPreferenceInstance(this);
        preferences.setIsJobStart(false);
        preferences.setJobStatus(0);
        preferences.setJobRequestId(0);
        preferences.setIsRunningJob(false);
        preferences.setIsBeginWork(false);
        ElbeTorApplication.getApp().setNewJobData(null);
    }

    /**
     * One page of a list result: the first page replaces the list, later pages add to it;
     * no_data_layout inside rootView shows while the list is empty. The outcome goes to the
     * GetPaginationListFromApi as (list, page, first time, whole list changed, records found).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getListFromResult(Resource response, ArrayList list, RecyclerBaseAdapter adapter, View rootView,
                                  int pageNumber, boolean isSetNull) {
        View noData = rootView.findViewById(R.id.no_data_layout);
        switch (response.mStatus) {
            case LOADING:
                if (isSetNull) showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                ArrayList page = (ArrayList) response.mData;
                ArrayList all = list == null || pageNumber <= 1 ? new ArrayList() : list;
                boolean found = page != null && !page.isEmpty();
                if (found) all.addAll(page);
                if (noData != null) noData.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
                if (mPaginationListener != null) mPaginationListener.apiHitForResult(all, pageNumber, false, pageNumber <= 1, found);
                break;
            case ERROR:
                dismissProgressDialog();
                if (noData != null && adapter.getTotalItemCount() == 0) noData.setVisibility(View.VISIBLE);
                if (!isSessionExpire(response.mError)) {
                    showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(response.mError), null, getString(R.string.ok), null, null);
                }
                break;
        }
    }

    public void setApiHitResultListener(GetPaginationListFromApi listener) {
        mPaginationListener = listener;
    }

    // ---- chat ----

    public ChatModel parseChatModelData(String json) {
        return new Gson().fromJson(json, ChatModel.class);
    }

    public ChatModel.RecievedMessageModel parseReceivedChatModelData(String json) {
        return new Gson().fromJson(json, ChatModel.RecievedMessageModel.class);
    }

    public String chatModelToString(ChatModel chatModel) {
        return new Gson().toJson(chatModel);
    }

    /** Logs the user in to the chat, with nickname as the name others see. */
    public void connectToSendBird(String userId, String nickname) {
        SendBird.connect(userId, (user, e) -> {
            if (e == null) SendBird.updateCurrentUserInfo(nickname, null, null);
        });
    }

    /**
     * Hands every chat message received from now on to the OnMessageReceivedListener, under the
     * handler id "CHANNEL_HANDLER_OPEN_CHAT" that the screens remove in onPause.
     */
    public void sendbirdOnMessageReceived() {
        SendBird.addChannelHandler("CHANNEL_HANDLER_OPEN_CHAT", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                if (mOnMessageReceivedListener != null) mOnMessageReceivedListener.onMessageReceived(message);
            }
        });
    }

    // ---- job pushes and the base view model ----

    private BaseViewModel getBaseViewModel() {
        if (mBaseViewModel == null) {
            if (mBaseViewModelFactory == null) ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
            mBaseViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(BaseViewModel.class);
            mBaseViewModel.getUpdateTravelRequestData().observe(this, this::handleUpdateTravelData);
            mBaseViewModel.getUserProfileLiveData().observe(this, this::handleProfileData);
        }
        return mBaseViewModel;
    }

    /**
     * Reports a travel status of the stored job (1 travel started, 2 arrived, 3 trip cancelled);
     * once done, the OnTravelStatusListener gets the status.
     */
    public void updateTravel(int status) {
        mTravelStatus = status;
        getBaseViewModel().updateTravelRequest(AppPreferences.getPreferenceInstance(this).getJobRequestId(), status);
    }

    private void handleUpdateTravelData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (mOnTravelStatusListener != null) mOnTravelStatusListener.onTravelUpdateStatus(mTravelStatus);
                break;
            case ERROR:
                dismissProgressDialog();
                if (!isSessionExpire(resource.mError)) {
                    showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                }
                break;
        }
    }

    private void handleProfileData(Resource<ProfileModel> resource) {
        if (resource.mStatus == Resource.Status.SUCCESS && resource.mData != null) {
            saveUserProfileInPreference(resource.mData);
            if (mOnWalletUpdateListener != null) mOnWalletUpdateListener.onWalletUpdate();
        }
    }

    /**
     * Job pushes while the screen is started. Screens that handle pushes themselves override this.
     * Here: 3 parts approved, 7 customer approved the trip, 21 job notes approved, 29 exam now,
     * 36 background check result, 39 profile changed (fetched, then the wallet listener),
     * 43 travel request accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedNotificationModel event) {
        if (!(event.mReceivedData instanceof FirebaseModel)) return;
        switch (((FirebaseModel) event.mReceivedData).mJobStatus) {
            case 3:
                if (mOnPartsApproveListener != null) mOnPartsApproveListener.onPartsApprove();
                break;
            case 7:
                if (mOnTravelApproveListener != null) mOnTravelApproveListener.onTravelApprove();
                break;
            case 21:
                if (mOnJobNotesApproveListener != null) mOnJobNotesApproveListener.onJobNotesApprove();
                break;
            case 29:
                if (mOnExamNowListener != null) mOnExamNowListener.onExamNowCheck();
                break;
            case 36:
                if (mOnBackgroundCheckListener != null) mOnBackgroundCheckListener.onBackgroundCheck();
                break;
            case 39:
                getBaseViewModel().getUserProfile();
                break;
            case 43:
                if (mOnTravelRequestAcceptListener != null) mOnTravelRequestAcceptListener.onTravelRequestAccepted();
                break;
        }
    }

    // ---- fingerprint ----

    /** Listens for a fingerprint; a recognised one reaches the OnFingerPrintListener as (true, 3). */
    @SuppressWarnings("deprecation")
    public void initializeFingerPrint() {
        FingerprintManager manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            Toast.makeText(this, R.string.base_fingerprint_not_available, Toast.LENGTH_LONG).show();
            return;
        }
        mFingerPrintSignal = new CancellationSignal();
        manager.authenticate(null, mFingerPrintSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (mOnFingerPrintListener != null) mOnFingerPrintListener.onFingerPrintData(true, 3);
            }

            @Override
            public void onAuthenticationFailed() {
                Toast.makeText(BaseActivity.this, R.string.base_fingerprint_not_recognised, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /** 3 (recognised, the user is being signed in): stops listening for fingerprints. */
    public void updateFingerPrintData(int type) {
        if (type == 3 && mFingerPrintSignal != null) mFingerPrintSignal.cancel();
    }

    // ---- listeners ----

    public void setOnCapturedListener(OnCapturedListener listener) {
        mOnCapturedListener = listener;
    }

    public void setCountDownFinishListener(OnCountDownFinishListener listener) {
        mOnCountDownFinishListener = listener;
    }

    public void setOnBackgroundCheckListener(OnBackgroundCheckListener listener) {
        mOnBackgroundCheckListener = listener;
    }

    public void setOnTravelApproveListener(OnTravelApproveListener listener) {
        mOnTravelApproveListener = listener;
    }

    public void setOnTravelStatusListener(OnTravelStatusListener listener) {
        mOnTravelStatusListener = listener;
    }

    public void setOnTravelRequestAcceptListener(OnTravelRequestAcceptListener listener) {
        mOnTravelRequestAcceptListener = listener;
    }

    public void setOnPartsApproveListener(OnPartsApproveListener listener) {
        mOnPartsApproveListener = listener;
    }

    public void setOnExamNowListener(OnExamNowListener listener) {
        mOnExamNowListener = listener;
    }

    public void setOnJobNotesApproveListener(OnJobNotesApproveListener listener) {
        mOnJobNotesApproveListener = listener;
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        mOnMessageReceivedListener = listener;
    }

    public void setOnWalletUpdateListener(OnWalletUpdateListener listener) {
        mOnWalletUpdateListener = listener;
    }

    public void setOnFingerPrintListener(OnFingerPrintListener listener) {
        mOnFingerPrintListener = listener;
    }

    public void setChangeValueListener(OnChangeValueListener listener) {
        mOnChangeValueListener = listener;
    }

    public void setOnStateSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnPlacePickerListener(OnPlacePickerListener listener) {
        mOnPlacePickerListener = listener;
    }

    public void setOnPdfPickerListener(OnPdfPickerListener listener) {
        mOnPdfPickerListener = listener;
    }

    public interface OnCapturedListener {
        void onCaptured(Uri uri);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public interface OnBackgroundCheckListener {
        void onBackgroundCheck();
    }

    public interface OnTravelApproveListener {
        void onTravelApprove();
    }

    public interface OnTravelStatusListener {
        void onTravelUpdateStatus(int status);
    }

    public interface OnTravelRequestAcceptListener {
        void onTravelRequestAccepted();
    }

    public interface OnPartsApproveListener {
        void onPartsApprove();
    }

    public interface OnExamNowListener {
        void onExamNowCheck();
    }

    public interface OnJobNotesApproveListener {
        void onJobNotesApprove();
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(BaseMessage message);
    }

    public interface OnWalletUpdateListener {
        void onWalletUpdate();
    }

    public interface OnFingerPrintListener {
        void onFingerPrintData(boolean isFingerPrintEnable, int type);
    }

    public interface OnChangeValueListener {
        void onChangeValue(String value);
    }

    /** type: 1 state, 2 city, 3 zip code. */
    public interface OnSelectListener {
        void onSelected(int id, int type);
    }

    public interface OnPlacePickerListener {
        void onPlacePicker(Place place);
    }

    public interface OnPdfPickerListener {
        void onPdfPicker(Uri uri);
    }
}
