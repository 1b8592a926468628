package com.elbetor.geek.feature.map;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.DrawPathBetweenLocation;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;

/**
 * Shows the job and geek locations as markers with a path between them; all drawing waits until
 * the map is ready.
 */
public class GoogleMapActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private NewJobModel mNewJobModel;
    private Double jobLatitude;
    private Double jobLongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        initializeView();
    }

    private void initializeView() {
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (null != bundle) {
            mNewJobModel = bundle.getParcelable("jobRequestData");
            // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate places the
            // marker at 0,0 instead of failing.
            jobLatitude = bundle.getDouble("JOB_LATITUDE");
            jobLongitude = bundle.getDouble("JOB_LONGITUDE");
        }

        setUpToolbar(false);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map work continues asynchronously in onMapReady; mMap stays null until then.
        mapFragment.getMapAsync(this);

    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here the job and geek markers are added, the path between them is drawn
     * and the camera is moved to the job location.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setLocation();
    }


    private void setLocation() {
        // The coordinates are set only together with the model, so a null model also skips
        // unboxing unset Double fields.
        if (null != mNewJobModel) {

            showMapMarkers(jobLatitude, jobLongitude, R.mipmap.ic_customer_location, mMap);

            showMapMarkers(mNewJobModel.geekLattitude, mNewJobModel.geekLongitude, R.mipmap.ic_geek_available, mMap);

            LatLng start = new LatLng(mNewJobModel.geekLattitude, mNewJobModel.geekLongitude);
            LatLng end = new LatLng(jobLatitude, jobLongitude);
            new DrawPathBetweenLocation(start, end, mMap);

            // Centres on the job, not the geek, at zoom level 14.
            CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(new LatLng(jobLatitude,
                            jobLongitude), 14.0f);

            mMap.animateCamera(center);
        }
    }
}
