/*
 * Describes which services a mentor can sell and their prices. Four is...Valid checks each test
 * one service from these fields, and isValid combines them so a caller can hide the booking entry
 * when nothing is on offer. The nested PriceArrayBean orders priced modes by price, and TaocanBean
 * describes one package.
 */
package com.quanevan.cheese.module.consult.bean;

import com.quanevan.cheese.module.bean.MentorAppointScheduleBean;

import java.util.List;

/**
 * What a mentor sells (mentor/consult-menu): per-minute consults and appointments priced by mode
 * (priceArray), packages (taocan) and the instant pour call.
 */
public class MentorServiceBean {
    private String mentorId;
    /**
     * Numeric user id, separate from the string mentorId; writable so a caller can fill it in when
     * it is missing.
     */
    private long mentorUserId;
    private String teacherName;
    private String photoUrl;
    private int online;
    private int phoneStatus;
    private int consultationSwitch;
    private int pouroutService;
    private int pouroutSwitch;
    /**
     * Kept as text; isPourValid only checks that it is non-null, so even an empty string counts as
     * present.
     */
    private String pouroutPrice;
    private String pouroutMinTime;
    private List<PriceArrayBean> priceArray;
    private List<TaocanBean> taocan;
    /**
     * Appointment schedule entries; an empty or null list rules appointments out.
     */
    private List<MentorAppointScheduleBean> orderTime;

    /**
     * A consult needs the switch on and at least one priced mode.
     */
    public boolean isConsultValid() {
        // Example: switch 1 with one priced mode gives true; switch 0 gives false however many
        // modes are priced.
        return consultationSwitch == 1 && priceArray != null && !priceArray.isEmpty();
    }

    /**
     * An appointment needs a priced mode and at least one date on the schedule.
     */
    public boolean isAppointValid() {
        // Does not look at consultationSwitch, so appointments stay available while instant
        // consults are switched off.
        return priceArray != null && !priceArray.isEmpty() && orderTime != null && !orderTime.isEmpty();
    }

    public boolean isMenuValid() {
        // A package list that is null or empty offers nothing.
        return taocan != null && !taocan.isEmpty();
    }

    public boolean isPourValid() {
        // Requires the switch at exactly 1; any other value turns the pour call off.
        return pouroutSwitch == 1 && pouroutPrice != null;
    }

    /**
     * True when the mentor offers at least one service.
     */
    public boolean isValid() {
        // Short-circuits from left to right, so the later checks run only while the earlier ones
        // fail.
        return isConsultValid() || isAppointValid() || isMenuValid() || isPourValid();
    }

    public String getMentorId() {
        return mentorId;
    }

    public long getMentorUserId() {
        return mentorUserId;
    }

    /**
     * Lets a caller attach the user id when the menu response lacks it.
     */
    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getOnline() {
        return online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public String getPouroutPrice() {
        return pouroutPrice;
    }

    public String getPouroutMinTime() {
        return pouroutMinTime;
    }

    public List<PriceArrayBean> getPriceArray() {
        return priceArray;
    }

    public List<TaocanBean> getTaocan() {
        return taocan;
    }

    public List<MentorAppointScheduleBean> getOrderTime() {
        return orderTime;
    }

    /**
     * The price of one mode (voice, video, text) per minute. Modes sort cheapest first.
     */
    public static class PriceArrayBean implements Comparable<PriceArrayBean> {
        /**
         * Numeric mode id, distinct from the method display text.
         */
        private int methodId;
        private String method;
        private double price;
        /**
         * Minimum and unit lengths in minutes, kept separately from the per-minute price.
         */
        private int minMinutes;
        private int unitMinutes;

        public int getMethodId() {
            return methodId;
        }

        public String getMethod() {
            return method;
        }

        public double getPrice() {
            return price;
        }

        public int getMinMinutes() {
            return minMinutes;
        }

        public int getUnitMinutes() {
            return unitMinutes;
        }

        @Override
        public int compareTo(PriceArrayBean other) {
            // Double.compare gives a total order, so sorting a list of modes puts the cheapest
            // first and equal prices compare as equal.
            return Double.compare(price, other.price);
        }
    }

    /**
     * A package: minTime sessions at unitPrice each, one session lasting time seconds.
     */
    public static class TaocanBean {
        private int id;
        private String title;
        private String method;
        private int methodId;
        private String category;
        private double unitPrice;
        private double marketPrice;
        /**
         * Session length in seconds: 3000 means a 50-minute session.
         */
        private long time;
        private int minTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMethod() {
            return method;
        }

        public int getMethodId() {
            return methodId;
        }

        public String getCategory() {
            return category;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public long getTime() {
            return time;
        }

        public int getMinTime() {
            return minTime;
        }
    }
}
