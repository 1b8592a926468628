/*
 * Holds job-history data as plain public fields: a list of jobs, each carrying its skills and
 * reviews as nested lists. The nested classes are inner, not static, so creating one in code needs
 * an enclosing MyJobsModel instance.
 */
package com.elbetor.geek.feature.myjobs;

import java.util.ArrayList;

public class MyJobsModel {

    public ArrayList<MyJobListModel> list = null;

    public class JobRelatedSkill {

        public int id;
        public String skillName;

    }

    public class MyJobListModel {

        public int jobRequestId;
        public int regionZipCodeId;
        public Object completedIn;
        /**
         * Read through the adapter's parseDate, which expects year-month-day, 'T', then
         * hours:minutes:seconds.
         */
        public String createdDate;
        public int customerId;
        public double jobLattitude;
        public double jobLongitude;
        public int findWith;
        public Object howToFindMe;
        public Object whoWillMeet;
        public String postedBy;
        public String postedOn;
        public String descriptionOfJob;
        public int statusOfJob;
        public boolean isFavorite;
        public int geekId;
        public double geekLattitude;
        public double geekLongitude;
        public boolean isJobAccepted;
        public boolean isRated;
        /**
         * Typed Object, but when isRated is true the adapter casts it to String and parses it as
         * an integer.
         */
        public Object rating;
        public String geekProfilePic;
        public String geekName;
        public double cusLattitude;
        public double cusLongitude;
        public String respondToCustomer;
        public String responseToGeek;
        public String distance;
        public String chatConnectionUrl;
        public String chatChannelName;
        /**
         * Both lists default to null; the adapter joins the skill names with "/" and shows only
         * the first review.
         */
        public ArrayList<JobRelatedSkill> jobRelatedSkills = null;
        public ArrayList<Review> reviews = null;

    }


    public class Review {

        public int reviewId;
        public int geekId;
        public int customerId;
        public Object customerName;
        public String content;
        public String createdDate;

    }

}
