/*
 * Consultation state codes as plain ints, and consultation types as an enum that pairs a numeric
 * id with a display title. A source-only annotation holds a smaller set of kind codes. Nothing in
 * the code links the state ints to the enum.
 */
package com.quanevan.cheese.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态与类型常量
 */
public final class ConsultConstants {

    /**
     * These are plain ints, so any int is accepted where a state is expected; values run from -2
     * up to 8, with the two negative codes below stateInit.
     */
    public static final int stateInvalid    = -2;
    public static final int stateCancelled  = -1;
    public static final int stateInit       = 0;
    public static final int stateWaiting    = 1;
    public static final int stateActive     = 2;
    public static final int stateDone       = 3;
    public static final int stateClosed     = 4;
    public static final int stateReviewed   = 5;
    public static final int stateRefunded   = 6;
    public static final int stateExpired    = 7;
    public static final int stateArchived   = 8;

    // 咨询类型
    public enum ConsultType {
        /**
         * Ids are set explicitly rather than taken from ordinal(), so reordering the constants
         * keeps each id; the deprecated phone type still holds 0.
         */
        @Deprecated PHONE_CONSULT(0, "电话咨询"),
        MENU(1, "方案"),
        TASTE(2, "体验"),
        APPOINT(3, "预约"),
        CONSULT(4, "咨询"),
        POUROUT(5, "即时倾诉"),
        HEART(6, "心窝倾诉")
        ;;;;;
        private final int id;
        private final String title;

        ConsultType(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    // 方案类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConsultKind {
        /**
         * These repeat ConsultType ids 0 to 3; SOURCE retention drops the annotation after
         * compiling, but its implicitly static final fields stay usable.
         */
        int kindPhoneConsult = 0;
        int kindMenu = 1;
        int kindTaste = 2;
        int kindAppoint = 3;
    }
}
