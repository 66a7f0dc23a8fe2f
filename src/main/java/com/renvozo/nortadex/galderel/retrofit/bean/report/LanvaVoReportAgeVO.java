/*
 * Adds skin age and actual age integers to the shared report item; getActualAge and setActualAge
 * read and write the realAge field.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

public class LanvaVoReportAgeVO extends BaseLanvaVoReportProblemVO {
    private int age;        // 皮肤年龄
    private int realAge;    // 实际年龄（脸龄）

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getActualAge() {
        return realAge;
    }

    public void setActualAge(int actualAge) {
        this.realAge = actualAge;
    }
}
