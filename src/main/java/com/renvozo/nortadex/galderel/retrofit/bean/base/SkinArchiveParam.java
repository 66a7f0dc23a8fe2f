/*
 * Request parameter that carries a birthday as separate year, month and day ints, with getters and
 * setters only.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SkinArchiveParam implements IHttpParam {

    private Birthday birthday;

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    /**
     * Values are stored exactly as given. There is no range check, and whether month counts from 0
     * or from 1 is not fixed here.
     */
    public static class Birthday implements IHttpParam {

        /**
         * The no-argument constructor leaves all three fields at 0 for the setters to fill later.
         */
        public Birthday() {
        }

        /**
         * Sets all three fields at once, unchanged.
         */
        public Birthday(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        private int year;

        private int month;

        private int day;


        public int getYear() {

            return year;

        }


        public void setYear(int year) {

            this.year = year;

        }


        public int getMonth() {

            return month;

        }


        public void setMonth(int month) {

            this.month = month;

        }


        public int getDay() {

            return day;

        }


        public void setDay(int day) {

            this.day = day;

        }

    }
}
