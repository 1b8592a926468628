package com.elbetor.geek.feature.statecity;

/**
 * Items of the state, city and zip code lists of the sign-up address, shown by name in
 * BaseActivity.showListMessageDialog. The id of the picked item comes back through
 * BaseActivity.OnSelectListener and is sent with the sign-up.
 */
public class StateCityModel {

    public static class StateModel {
        public int id;
        public String stateName;
    }

    public static class CityModel {
        public int id;
        public String cityName;
    }

    public static class ZipCodeModel {
        public int id;
        public String zipCode;
    }
}
