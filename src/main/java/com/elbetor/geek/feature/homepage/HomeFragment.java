/*
 * Runs the home screen for availability: an availability switch, a map of the device's own
 * position and of nearby customers, and pagers for messages and job requests. Location fixes
 * arrive through the fused location client, or through LocationManager once getLocation registers
 * this fragment, and all go to updateLocation. updateLocation stores mLatitude and mLongitude,
 * redraws the map, and asks the view model for online customers, whose results come back through
 * LiveData to handleOnlineUsers. Availability changes go from the switch and its dialog to
 * makeGeekAvailable, then back through handleGeekAvailability into setUserAvailable, which stores
 * the state in AppPreferences and starts or stops UpdateLocationService. updateLocation and the
 * 100 ms marker loop both read the IsGeekAvailable and IsGeekSchedule preference flags, and
 * mIsMarkerUpdated passes the moving or still decision from the first to the second.
 */
package com.elbetor.geek.feature.homepage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.GpsUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.TabAdapter;
import com.elbetor.geek.feature.homepage.messageadmin.MessageAdminFragment;
import com.elbetor.geek.feature.homepage.newjob.NewJobFragment;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.homepage.ongoingjob.OngoingJobFragment;
import com.elbetor.geek.feature.homepage.whatshappening.WhatsHappeningFragment;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.updatelocation.UpdateLocationModel;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Serves as click listener for the map toggle and job button, as the map-ready callback, and as
 * the framework LocationListener that getLocation registers.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, LocationListener {

    /**
     * Set in onViewCreated; every server request goes through it, and results come back through
     * the LiveData that observeData subscribes to.
     */
    private CustomerViewModel mViewModel;
    /**
     * Filled by the provideIn call in onViewCreated, which has to run before ViewModelProviders
     * reads it.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private SwitchCompat mAvailabilitySwitch;
    private ImageView mShowHideMap;

    private View mView;
    private GoogleMap mMap;
    /*Map marker related variables*/
    private Marker marker;
    /**
     * Both frame arrays hold ten entries, and the busy array is read with the same mMarkerFrame
     * counter, whose wrap is checked only against this array's length, so the two must stay the
     * same length.
     */
    private  int []mGeekAvailArray = {R.mipmap.ic_geek_avail_animation_1, R.mipmap.ic_geek_avail_animation_2, R.mipmap.ic_geek_avail_animation_3,
            R.mipmap.ic_geek_avail_animation_4, R.mipmap.ic_geek_avail_animation_5,
            R.mipmap.ic_geek_avail_animation_6, R.mipmap.ic_geek_avail_animation_7,
            R.mipmap.ic_geek_avail_animation_8, R.mipmap.ic_geek_avail_animation_9, R.mipmap.ic_geek_avail_animation_10};
    private  int []mGeekBusyArray = {R.mipmap.ic_geek_busy_animation_1, R.mipmap.ic_geek_busy_animation_2, R.mipmap.ic_geek_busy_animation_3,
            R.mipmap.ic_geek_busy_animation_4, R.mipmap.ic_geek_busy_animation_5,
            R.mipmap.ic_geek_busy_animation_6, R.mipmap.ic_geek_busy_animation_7,
            R.mipmap.ic_geek_busy_animation_8, R.mipmap.ic_geek_busy_animation_9, R.mipmap.ic_geek_busy_animation_10};
    /**
     * Stays 0.0 until the first fix; setUserAvailable and setUserSchedule read 0.0 as no fix, and
     * makeGeekAvailable sends whatever value is here.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * A Handler built with no arguments posts to the looper of the thread that built the fragment;
     * it runs only the marker loop, and onDestroyView clears all of its callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Set by updateLocation when the speed test passes; while true the loop draws animated frames,
     * and while false updateLocation draws a static icon instead.
     */
    private boolean mIsMarkerUpdated;
    private ViewPager mMessageViewPager;
    /**
     * True when the dialog's schedule option is chosen; handleGeekAvailability reads it to pick
     * between storing the schedule flag and applying plain availability.
     */
    private boolean isSchedule;
    /**
     * Latest who-viewed response, reused by handleGeekAvailability so the message pager is rebuilt
     * with the same data after an availability change.
     */
    private CustomerModel.GeekViewedModel mGeekViewedModel;
    private SupportMapFragment mMapFragment;
    /**
     * Flipped by the map button; true means the map is expanded and the message and job area is
     * hidden.
     */
    private boolean mIsShowHideMap;
    private LinearLayout mDataLayout,mMessageLayout,mJobLayout;
    /**
     * Set by whoViewedProfileAction; when true, setUpMessageViewPager updates the existing second
     * page instead of building a new pager.
     */
    private boolean mIsAutoRefresh;
    private LinearLayout mMessageJobLayout;
    /**
     * Comes from the newJob argument; while true, manageJobView rebuilds the job pager on every
     * call. Turning the switch on clears it.
     */
    private boolean mIsNewJobRequest;
    /**
     * Flipped on each click of continue_layout to show or hide the job area.
     */
    private boolean mIsJobRequest;
    private ViewPager mJobViewPager;
    private TabAdapter mJobAdapter;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private Dialog mAvailabilityDialog;
    /**
     * getLastLocation asks for the last known fix only while this is true; stopLocationUpdates
     * clears it.
     */
    private boolean mIsReceivingUpdates;
    /**
     * Once set, later fixes no longer move the camera, so only the first fix after it is set
     * recentres the map.
     */
    private boolean isCameraMove;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        // Scoped to the fragment, so the same view model instance outlives a recreated view.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(CustomerViewModel.class);
        mView = view;
        // Used by getLastLocation, createLocationRequest and stopLocationUpdates.
        mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(getActivity());
        ((TextView) view.findViewById(R.id.txt_available_msg)).setText(Html.fromHtml(getString(R.string.available_msg)));

        // The map lives in a child fragment of this layout; getMapAsync delivers onMapReady later,
        // so mMap stays null until then.
        mMapFragment = ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map));
        mMapFragment.getMapAsync(this);

        GpsUtils gpsUtils=new GpsUtils(getActivity()); 
        // The callback ignores isGPSEnable and asks HomeActivity for the location permission in
        // every case.
        gpsUtils.turnGPSOn(isGPSEnable -> {
            ((HomeActivity) Objects.requireNonNull(getActivity())).requestLocationPermission();
        });

        mAvailabilitySwitch = view.findViewById(R.id.switch_available);
        // With clicks off, a tap cannot flip the switch by itself; the touch listener below
        // chooses the new state, and setChecked calls elsewhere apply it.
        mAvailabilitySwitch.setClickable(false);
        mAvailabilitySwitch.setOnTouchListener((view1, event) -> {
            // Only the finger lift acts, so one tap gives one decision.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // While a job is running, the switch shows an alert and does not change.
                if (AppPreferences.getPreferenceInstance(getActivity()).getIsRunningJob()) {
                    showAlertMessageDialog(getString(R.string.alert), getString(R.string.already_having_a_job), null,
                            getString(R.string.ok), null,null);
                } else {
                    // An unchecked switch means the user is turning availability on: schedule and
                    // new-job flags are cleared and HomeActivity's rate card dialog opens, with no
                    // request from here.
                    if (!mAvailabilitySwitch.isChecked()) {
                        isSchedule = false;
                        mIsNewJobRequest = false;
                        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(false);
                         ((HomeActivity) getActivity()).showRateCardDialog(true);
                    } else {
                        // A checked switch means turning off, which goes through the dialog that
                        // offers going unavailable now or scheduling.
                        manageAvailabilityDialog();
                    }
                }
            }
            // Returning true consumes every event, including down and move, so the switch never
            // toggles through its own click handling.
            return true;
        });

        mShowHideMap = mView.findViewById(R.id.img_hide_map);
        mShowHideMap.setOnClickListener(this);

        mMessageLayout = mView.findViewById(R.id.message_layout);
        mJobLayout = mView.findViewById(R.id.job_request_layout);
        // Points at the same message_layout view as mMessageLayout.
        mDataLayout = view.findViewById(R.id.message_layout);
        mMessageJobLayout = view.findViewById(R.id.message_job_layout);
        // mShowHideMap must already be assigned here, because this call sets its visibility.
        // mMessageLayout and mJobLayout must be set before setUserAvailable, which calls
        // manageJobView.
        manageMessageView(false);
        // The observers are registered before any request below, so every result reaches its
        // handler.
        observeData();

        // The stored schedule flag wins over the stored availability flag: with schedule true,
        // setUserSchedule runs whatever IsGeekAvailable says.
        if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule()) {
            setUserSchedule();
        } else {
            setUserAvailable(AppPreferences.getPreferenceInstance(getActivity()).getIsGeekAvailable());
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When newJob is true, the job area opens at once and the who-viewed request below is
            // skipped.
            mIsNewJobRequest = arguments.getBoolean("newJob");
            if (mIsNewJobRequest) {
                manageJobView(true);
            }
        }

        if(!mIsNewJobRequest)
        whoViewedProfileAction(false);
        // Starts the 100 ms marker animation loop, which reposts itself until onDestroyView.
        showAnimatedMarker();
        // Also registers the periodic location request through createLocationRequest.
        getLastLocation();
    }

    @Override
    public void onDestroyView() {
        // The marker loop and the location updates serve the view; onViewCreated starts them again.
        handler.removeCallbacksAndMessages(null);
        // Removes the fused-client callback; the next line removes the LocationManager listener
        // that getLocation may have added.
        stopLocationUpdates();
        ((LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroyView();
    }

    @SuppressLint("MissingPermission")
    protected void createLocationRequest() {
        // When a threshold is stored, it is the smallest displacement in metres.
        String threshold = AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).getLocationThreshold();
        LocationRequest locationRequest = LocationRequest.create();
        // With both intervals at 60000 ms, fixes come at most once a minute, at high accuracy.
        locationRequest.setInterval(60000L);
        locationRequest.setFastestInterval(60000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With no threshold stored, the displacement keeps its default of 0, so updates depend on
        // time alone.
        if(threshold!=null && !threshold.equals("")) {
          locationRequest.setSmallestDisplacement(Float.parseFloat(threshold));
        }
        // Either fine or coarse permission is enough; with neither, this returns silently and no
        // updates start until getLastLocation runs again, as it does after an availability
        // response.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
           // Callbacks run on the main looper, so updateLocation can touch the map and views
           // directly.
           mFusedLocationClient.requestLocationUpdates(locationRequest,locationCallback, Looper.getMainLooper());
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // Each call replaces locationCallback, and the updates of the one before are removed.
        if (locationCallback != null)
            stopLocationUpdates();
        // A result can batch several locations; each is applied in order, so the last one ends up
        // in mLatitude and mLongitude.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    updateLocation(location);
                }
            }
        };
        if (mIsReceivingUpdates) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Binding the listener to the activity removes it when the activity stops.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                if (location != null) {
                    updateLocation(location);
                }
            });
        }
        // The periodic request is registered whatever mIsReceivingUpdates holds.
        createLocationRequest();
    }

    public void makeGeekFree() {
        // The response only reaches handleFreeGeekData, which logs it.
        mViewModel.makeGeekFree();
    }

    public void manageJob() {
        manageJobView(true);
    }

    public void makeGeekAvailable(boolean isAvailable, boolean isScheduling, String date, String time) {
        // isSchedule is stored before the network check, so it changes even when the request is
        // not sent.
        isSchedule = isScheduling;
        if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            CustomerModel.PostCustomerAvailable postCustomerAvailable = new CustomerModel.PostCustomerAvailable();
            postCustomerAvailable.isAvailable = isAvailable;
            postCustomerAvailable.isScheduling = isScheduling;
            // A null date or time is filled with the current one: currentDateTime(true) for the
            // date, currentDateTime(false) for the time.
            postCustomerAvailable.date = date == null ? currentDateTime(true) : date;
            postCustomerAvailable.time = time == null ? currentDateTime(false) : time;
            // Sends the last stored fix, which is 0.0 for both values if none has arrived yet.
            postCustomerAvailable.lattitude = mLatitude;
            postCustomerAvailable.longitude = mLongitude;
            mViewModel.makeGeekAvailable(postCustomerAvailable);
        }
    }

    private void observeData() {
        // The observers follow the view, so a recreated view does not add a second set.
        mViewModel.getCustomerData().observe(getViewLifecycleOwner(), this::handleOnlineUsers);
        mViewModel.getGeekAvailableLiveData().observe(getViewLifecycleOwner(), this::handleGeekAvailability);
        mViewModel.getWhoViewedGeekLiveData().observe(getViewLifecycleOwner(), this::handleWhoViewedGeek);
        mViewModel.getGeekFreeLiveData().observe(getViewLifecycleOwner(), this::handleFreeGeekData);
    }

    private void handleFreeGeekData(Resource<BaseResponseModel> baseResponseModelResource) {
        Log.d(getClass().getSimpleName(), "Free Geek");
    }

    private void handleOnlineUsers(Resource<CustomerModel> homeModelResource) {
        switch (homeModelResource.mStatus) {
            // LOADING and ERROR do nothing here, so the customer request made on every fix shows
            // no progress dialog or error.
            case LOADING:
                break;
            case SUCCESS:
                if (homeModelResource.mData == null) {
                    return;
                }
                // Online viewers get the online icon and the other list gets the offline icon;
                // these markers go on top of what updateLocation drew after its clear.
                onlineCustomers(homeModelResource.mData.customersViewing);
                offlineCustomers(homeModelResource.mData.viewedInLastTwoHours);
                break;
            case ERROR:
                break;
        }
    }

    private void handleGeekAvailability(Resource<UpdateLocationModel> responseModelResource) {
        switch (responseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (responseModelResource.mData == null) {
                    return;
                }
                // All markers are cleared; getLastLocation then restarts the location
                // subscription, and the next fix redraws the map for the new state.
                if (mMap != null)
                    mMap.clear();
                getLastLocation();
                // A scheduled change stores the schedule flag and hands over to HomeActivity's
                // launcherFragment instead of updating this view.
                if (isSchedule) {
                    AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(true);
                    ((HomeActivity) getActivity()).launcherFragment();
                } else {
                    // The server's isAvailable value decides the new state, and the stored
                    // who-viewed data rebuilds the message pager.
                    setUserAvailable(responseModelResource.mData.isAvailable,mGeekViewedModel);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                // The error text comes from BaseUtils.parseError on the resource's error.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(responseModelResource.mError), null,
                        getString(R.string.ok), null,null);
                break;
        }
    }

    private void handleWhoViewedGeek(Resource<CustomerModel.GeekViewedModel> geekViewedModelResource) {
        switch (geekViewedModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (geekViewedModelResource.mData == null) {
                    return;
                }
                if (mGeekViewedModel != null)
                    mGeekViewedModel = null;
                // Kept so handleGeekAvailability can pass it to setUserAvailable later.
                mGeekViewedModel = geekViewedModelResource.mData;
                // When mIsAutoRefresh is set, this only refreshes the second page of the existing
                // pager.
                setUpMessageViewPager(mGeekViewedModel);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Both overloads store the availability flag, clear the schedule flag and start or stop
     * UpdateLocationService; this one then rebuilds the message pager, the other draws the
     * own-position marker.
     */
    private void setUserAvailable(boolean isAvailable,CustomerModel.GeekViewedModel mData) {
        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekAvailable(isAvailable);
        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(false);
        if (isAvailable) {
            // From Android O on, a service started in the background has to be started with
            // startForegroundService and must then call startForeground within a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(new Intent(getActivity(), UpdateLocationService.class));
            } else {
                getActivity().startService(new Intent(getActivity(), UpdateLocationService.class));
            }
            manageMessageView(true);
            manageJobView(false);
            mAvailabilitySwitch.setChecked(true);
        } else {
            manageMessageView(false);
            manageJobView(false);
            ((HomeActivity) getActivity()).clearAllBottomNavigationItem();
            getActivity().stopService(new Intent(getActivity(), UpdateLocationService.class));
            mAvailabilitySwitch.setChecked(false);
        }
        // mData is null if no who-viewed response has succeeded yet, and it goes to the pages as
        // it is.
        setUpMessageViewPager(mData);
    }

    private void setUserAvailable(boolean isAvailable) {
        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekAvailable(isAvailable);
        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(false);
        if (isAvailable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(new Intent(getActivity(), UpdateLocationService.class));
            } else {
                getActivity().startService(new Intent(getActivity(), UpdateLocationService.class));
            }
            manageMessageView(true);
            manageJobView(false);
            mAvailabilitySwitch.setChecked(true);
        } else {
            manageMessageView(false);
            manageJobView(false);
            ((HomeActivity) getActivity()).clearAllBottomNavigationItem();
            getActivity().stopService(new Intent(getActivity(), UpdateLocationService.class));
            mAvailabilitySwitch.setChecked(false);
        }
        // The marker is drawn only once the map is ready and a fix is known; a fix at exactly 0.0,
        // 0.0 counts as no fix.
        if (mMap != null)
            if (mLatitude != 0.0 && mLongitude != 0.0)
                showMapMarkers(mLatitude, mLongitude, R.mipmap.ic_geek_available, mMap);
    }

    private void setUserSchedule() {
        AppPreferences.getPreferenceInstance(getActivity()).setIsGeekSchedule(true);
        // The schedule state keeps UpdateLocationService running as in the available state, while
        // the switch below is left unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(), UpdateLocationService.class));
        } else {
            getActivity().startService(new Intent(getActivity(), UpdateLocationService.class));
        }
        // Shows the schedule message and the busy icon rather than the available look.
        manageViewAccordingGeekSchedule();
        manageJobView(false);
        mAvailabilitySwitch.setChecked(false);
        if (mMap != null)
            if (mLatitude != 0.0 && mLongitude != 0.0)
                showMapMarkers(mLatitude, mLongitude, R.mipmap.ic_geek_available, mMap);
        whoViewedProfileAction(false);
    }

    public void whoViewedProfileAction(boolean isRefresh) {
        // A true value makes the response refresh only the second message page instead of
        // rebuilding the pager.
        mIsAutoRefresh = isRefresh;
        if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            mViewModel.whoViewedGeekAction();
        }
    }

    private void offlineCustomers(ArrayList<CustomerModel.ViewedInLastTwoHour> viewedInLastTwoHours) {
        // One marker per entry; mMap is passed as it is, including null before onMapReady.
        for (int i = 0; i < viewedInLastTwoHours.size(); i++) {
            double latitude = viewedInLastTwoHours.get(i).latitude;
            double longitude = viewedInLastTwoHours.get(i).longitude;
            showMapMarkers(latitude, longitude, R.mipmap.ic_user_offline, mMap);
        }
    }

    private void onlineCustomers(ArrayList<CustomerModel.CustomersViewing> customersViewing) {
        for (int i = 0; i < customersViewing.size(); i++) {
            double latitude = customersViewing.get(i).latitude;
            double longitude = customersViewing.get(i).longitude;
            showMapMarkers(latitude, longitude, R.mipmap.ic_user_online, mMap);
        }
    }

    public void setUpJobRequestViewPager() {
        mJobViewPager = mView.findViewById(R.id.view_pager_job_request);
        TabLayout mTabLayout = mView.findViewById(R.id.tab_layout_job_request);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        mJobAdapter = new TabAdapter(getChildFragmentManager());
        // Page 0 is NewJobFragment and page 1 is OngoingJobFragment; the position switch and the
        // cast in manageJobView rely on this order.
        mJobAdapter.addFragment(new NewJobFragment(false,this), getString(R.string.new_job_request));
        mJobAdapter.addFragment(new OngoingJobFragment(), getString(R.string.ongoing_job));
        mJobViewPager.setAdapter(mJobAdapter);
        mTabLayout.setupWithViewPager(mJobViewPager);
        // Recording that the pager exists keeps manageJobView from rebuilding it on later calls,
        // unless a new job request is pending.
        AppPreferences.getPreferenceInstance(getActivity()).setIsJobCreated(true);
    }

    private void setUpMessageViewPager(CustomerModel.GeekViewedModel mData) {
        // A plain request rebuilds both message pages from mData; an auto refresh skips this
        // block.
        if (!mIsAutoRefresh) {
            mMessageViewPager = mView.findViewById(R.id.view_pager_message);
            TabLayout mTabLayout = mView.findViewById(R.id.tab_layout_message);
            TabAdapter mMessageAdapter = new TabAdapter(getChildFragmentManager());
            mMessageAdapter.addFragment(MessageAdminFragment.newInstance(mData), getString(R.string.message_from_admin));
            mMessageAdapter.addFragment(WhatsHappeningFragment.newInstance(mData, this), getString(R.string.whats_happening));
            mMessageViewPager.setAdapter(mMessageAdapter);
            mTabLayout.setupWithViewPager(mMessageViewPager);
        }
        // An auto refresh before any pager exists does nothing.
        if (mMessageViewPager != null && mIsAutoRefresh) {
            mMessageViewPager.setCurrentItem(1);
            // The tag is the one FragmentPagerAdapter gives page 1; the instanceof check also
            // skips the update when no fragment carries that tag.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_message + ":1");
            if (fragment instanceof WhatsHappeningFragment) {
                ((WhatsHappeningFragment) fragment).updateData(mData);
            }

        }
    }

    private void manageMessageView(boolean isAvailable) {
        // Switches the header between the available and unavailable looks; when unavailable, the
        // message and job areas, the map button and the own-status icon are hidden and the help
        // text is shown.
        mView.findViewById(R.id.rl_available).setBackgroundColor(getResources().getColor(isAvailable ? R.color.dark_gray : R.color.transparent));
        ((TextView) mView.findViewById(R.id.txt_available)).setTextColor(getResources().getColor(isAvailable ? R.color.selected_green : R.color.text_color));
        ((TextView) mView.findViewById(R.id.txt_available)).setText(getResources().getString(isAvailable ? R.string.i_am_available : R.string.available));
        mView.findViewById(R.id.message_layout).setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.message_job_layout).setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.txt_available_msg).setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        mShowHideMap.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.img_geek_available).setVisibility(!isAvailable ? View.GONE : View.VISIBLE);
        ((ImageView) mView.findViewById(R.id.img_geek_available)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_geek_available));
    }

    private void manageViewAccordingGeekSchedule() {
        // Looks like the available state, but it also shows the help text, replaced by the
        // schedule message, and swaps the icon for the busy one.
        mView.findViewById(R.id.rl_available).setBackgroundColor(getResources().getColor(R.color.dark_gray));
        ((TextView) mView.findViewById(R.id.txt_available)).setTextColor(getResources().getColor(R.color.selected_green));
        ((TextView) mView.findViewById(R.id.txt_available)).setText(getResources().getString(R.string.i_am_available));
        mView.findViewById(R.id.message_layout).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.message_job_layout).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.txt_available_msg).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.txt_available_msg)).setText(getString(R.string.geek_schedule_msg));
        mShowHideMap.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.img_geek_available).setVisibility(View.VISIBLE);
        ((ImageView) mView.findViewById(R.id.img_geek_available)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_geek_busy));

    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @SuppressLint("MissingPermission")
    public void getLocation() {
        try {
            LocationManager mLocationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(getActivity().LOCATION_SERVICE);
            // The arguments are provider, minimum time 0 ms and minimum distance 1000 m; fixes
            // then arrive at onLocationChanged, and a missing permission throws a
            // SecurityException that the catch below only prints.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0
                    , 1000, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_hide_map:
                mIsShowHideMap = !mIsShowHideMap;
                manageMapView(mIsShowHideMap);
                break;
            case R.id.continue_layout:
                // Each click flips the flag, so clicks alternate between showing and hiding the
                // job area.
                mIsJobRequest = !mIsJobRequest;
                manageJobView(mIsJobRequest);
                break;
        }
    }

    /**
     * While mIsNewJobRequest is set, the job pager is rebuilt on every call.
     */
    public void manageJobView(boolean isJobRequest) {
        // The message and job layouts are shown one at a time.
        mMessageLayout.setVisibility(isJobRequest ? View.GONE : View.VISIBLE);
        mJobLayout.setVisibility(isJobRequest ? View.VISIBLE : View.GONE);
        // While a new job request is pending, the pager is rebuilt and no page is refreshed.
        if (mIsNewJobRequest)
            setUpJobRequestViewPager();
        else if (isJobRequest) {
            // The IsJobCreated preference outlives this view, so once it is set the pager is not
            // built again here.
            if (!AppPreferences.getPreferenceInstance(getActivity()).getIsJobCreated() || mIsNewJobRequest)
                setUpJobRequestViewPager();
            if (mJobViewPager != null) {

                // On page 0 the map collapses and new-job data is fetched again; on page 1 the map
                // only collapses.
                int position = mJobViewPager.getCurrentItem();
                Fragment fragment = mJobAdapter.getItem(position);
                switch (position) {
                    case 0:
                        manageMapView(false);
                        ((NewJobFragment) fragment).getNewJobData();
                        break;
                    case 1:
                        manageMapView(false);
                        break;
                }
            } else
                setUpJobRequestViewPager();
        }
    }


    private void manageMapView(boolean isMapExpanded) {
        // An expanded map hides the message and job area and shows the hide icon.
        mShowHideMap.setImageResource(isMapExpanded ? R.mipmap.ic_hide_map : R.mipmap.ic_show_map);
        mMessageJobLayout.setVisibility(isMapExpanded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom is limited to 9–19, and the first-fix zoom of 16 in updateLocation falls inside it.
        mMap.setMinZoomPreference(9.0f);
        mMap.setMaxZoomPreference(19.0f);
    }

    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback);
        mIsReceivingUpdates = false;
        Log.d(getClass().getName(), "Location updates removed");
    }

    /**
     * Applies a location update to the map and refreshes nearby customers.
     *
     * @param location the new location
     */
    private void updateLocation(Location location) {
        try {
            // Stored first, so makeGeekAvailable and the marker loop use the newest fix even if a
            // map call below throws.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            Log.d("location ", "Latitude: " + location.getLatitude() + "\n Longitude: " + location.getLongitude());
            if (!isCameraMove) {
                // Only the first fix moves the camera, to zoom 16 around it.
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                location.getLongitude()), 16.0f);
                mMap.animateCamera(center);
                isCameraMove = true;
            }
            // Clearing removes every marker, customer markers and the animated marker included;
            // customers come back when getOnlineCustomers answers.
            mMap.clear();
            // The speed in m/s times 2.2 is compared with 5, so the cut-off is about 2.27 m/s: 2.3
            // m/s gives 5.06 and turns on animation, while 2.0 m/s gives 4.4 and draws a static
            // icon.
            if ((location.getSpeed() * 2.2) >= 5) {
                mIsMarkerUpdated = true;
            } else {
                // When both flags are set, the available icon wins over the busy one.
                if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekAvailable() || AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule()) {
                    if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekAvailable()) {
                        showMapMarkers(mLatitude, mLongitude, R.mipmap.ic_geek_available, mMap);
                    } else if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule()) {
                        showMapMarkers(mLatitude, mLongitude, R.mipmap.ic_geek_busy, mMap);
                    }
                }
                mIsMarkerUpdated = false;

            }
            // A logged-in user makes one customer request per fix, and handleOnlineUsers draws the
            // results.
            if (AppPreferences.getPreferenceInstance(getActivity()).getIsUserLogin()) {
                mViewModel.getOnlineCustomers(location.getLatitude(), location.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept across ticks, so the animation resumes where it stopped.
     */
    private int mMarkerFrame = 0;

    private void showAnimatedMarker() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick removes the previous frame's marker before adding the next, so at most
                // one animated marker stays visible.
                if (mIsMarkerUpdated) {
                    if (marker != null)
                        marker.remove();

                    // The index wraps from 10 back to 0, so the ten frames take one second per
                    // cycle at 100 ms a tick.
                    if (mMarkerFrame >= mGeekAvailArray.length)
                        mMarkerFrame = 0;
                    if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekAvailable() || AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule()) {
                        if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekAvailable()) {
                            animateMapMarkers(mLatitude, mLongitude, mGeekAvailArray[mMarkerFrame], mMap);
                        } else if (AppPreferences.getPreferenceInstance(getActivity()).getIsGeekSchedule()) {
                            animateMapMarkers(mLatitude, mLongitude, mGeekBusyArray[mMarkerFrame], mMap);
                        }
                        // Advances only when a state flag is set; with neither flag set, no frame
                        // is drawn.
                        mMarkerFrame++;
                    }
                }
                // Reposts unconditionally; onDestroyView removes it.
                handler.postDelayed(this, 100);
            }
        }, 100);
    }

    public void animateMapMarkers(double latitude, double longitude, int icon, GoogleMap mMap) {
        try {
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
            // Kept so the next tick can remove it; if addMarker throws, the old reference stays,
            // although that marker was already removed.
            marker = mMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show the dialog to go unavailable now or schedule the availability
     */
    private void manageAvailabilityDialog() {
        // BaseUtils.isKeyboardOpen decides whether the keyboard is hidden first.
        if (BaseUtils.isKeyboardOpen)
            hideKeyBoard();
        // The switch stays on while the dialog is open; only a server response changes it, through
        // setUserAvailable.
        mAvailabilitySwitch.setChecked(true);
        // The dialog is built once and reused; the listeners below are set again each time,
        // replacing the earlier ones.
        if (mAvailabilityDialog == null) {
            mAvailabilityDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
            mAvailabilityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mAvailabilityDialog.setContentView(R.layout.alert_dialog_manage_avalibility);
            mAvailabilityDialog.setCanceledOnTouchOutside(false);
        }
        TextView mDate = mAvailabilityDialog.findViewById(R.id.tv_date);
        mDate.setOnClickListener(view -> openDatePicker(mDate, true));
        TextView mErrors = mAvailabilityDialog.findViewById(R.id.tv_date_time_error);
        TextView mTime = mAvailabilityDialog.findViewById(R.id.tv_time);
        mTime.setOnClickListener(view -> {
            mErrors.setText("");
            // A time needs a date first; the date text still equal to the select_date placeholder
            // means none was picked.
            if (mDate.getText().toString().equals(getString(R.string.select_date)))
                mErrors.setText(getString(R.string.please_select_date_first));
            else
                openTimePicker(mTime);
        });
        mAvailabilityDialog.findViewById(R.id.img_date).setOnClickListener(view -> {
            mErrors.setText("");
            openDatePicker(mDate, false);
        });
        mAvailabilityDialog.findViewById(R.id.img_time).setOnClickListener(view -> {
            mErrors.setText("");
            if (mDate.getText().toString().equals(getString(R.string.select_date)))
                mErrors.setText(getString(R.string.please_select_date_first));
            else
                openTimePicker(mTime);
        });

        RadioGroup radioGroup = mAvailabilityDialog.findViewById(R.id.radio_group_availability);
        // The radio choice sets isSchedule, which the positive button reads, and enables the
        // pickers only for scheduling.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_button_disappear) {
                isSchedule = false;
                mTime.setEnabled(false);
                mDate.setEnabled(false);
            } else if (checkedId == R.id.radio_button_schedule) {
                isSchedule = true;
                mTime.setEnabled(true);
                mDate.setEnabled(true);
            }
        });
        // The pickers start disabled on each show until the schedule option is chosen.
        mTime.setEnabled(false);
        mDate.setEnabled(false);
        mAvailabilityDialog.findViewById(R.id.positive_btn).setOnClickListener(v -> {
            if (isSchedule) {
                // The time placeholder is checked before the date one, so with neither picked the
                // time error is shown.
                if (mTime.getText().toString().equals(getString(R.string.select_time)))
                    mErrors.setText(getString(R.string.please_select_time));
                else if (mDate.getText().toString().equals(getString(R.string.select_date)))
                    mErrors.setText(getString(R.string.please_select_date));
                else {
                    mErrors.setText("");
                    // The date's slashes become dashes and the time is turned to 24-hour form;
                    // localTimeToGmt runs twice, and the part before T gives the date, the part
                    // after T the time.
                    makeGeekAvailable(false, true, localTimeToGmt(mDate.getText().toString().trim().replaceAll("/", "-"), amTo24Hour(mTime.getText().toString().trim())).split("T")[0], localTimeToGmt(mDate.getText().toString().trim().replaceAll("/", "-"), amTo24Hour(mTime.getText().toString().trim())).split("T")[1]);
                    mAvailabilityDialog.dismiss();
                }
            } else {
                // Going unavailable now passes null date and time, which makeGeekAvailable
                // replaces with the current ones.
                makeGeekAvailable(false, false, null, null);
                mAvailabilityDialog.dismiss();
            }
        });
        // Shown only if not already showing, so reopening does not stack a second window.
        if (!mAvailabilityDialog.isShowing()) {
            mAvailabilityDialog.show();
        }
    }

    public void showGeekAndCustomerOnMap(NewJobModel mJobModel) {
        // With mMap null the clear is skipped, but both markers are still requested with the null
        // map: first the geek position, then the customer position from the job model.
        if (mMap != null)
            mMap.clear();
        showMapMarkers(mJobModel.geekLattitude, mJobModel.geekLongitude, R.mipmap.ic_geek_available, mMap);
        showMapMarkers(mJobModel.cusLattitude, mJobModel.cusLongitude, R.mipmap.ic_customer_location, mMap);

    }
}
