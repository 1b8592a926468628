/*
 * Holds a rate card. labourCostByGeek and travelCostByGeek are ints, while every other cost and
 * the commission percent are Strings.
 */
package com.elbetor.geek.feature.landingpage;

public class RateCardModel {

    public String labourCostAfterCommision;
    public int labourCostByGeek;
    public String travelCostAfterCommision;
    public int travelCostByGeek;
    public int rateCardId;
    public String commisionPercent;
    public String minLabourCostAfterCommision;
    public String minLabourCostByGeek;
    public String minTravelCostAfterCommision;
    public String minTravelCostByGeek;

    /**
     * Body passed with an id to HomeViewModel.updateRateCard; here both costs are Strings.
     */
    public static class PostRateCardModel {
        public String labourCostByGeek;
        public String travelCostByGeek;
    }

}
