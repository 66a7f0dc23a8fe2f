/*
 * Holds one skin analysis report as a tree of value objects: the report carries scores, texts,
 * flags and links, and nested classes hold face measurements, skin color, skin type, skin age and
 * per-question details. Most members are getter and setter pairs over a field. The few that do
 * more are three report getters that read through the nested skin color object, getQuestionCodes,
 * which builds and caches a list of codes from questionVOs on first use, getFeedbackTip, and
 * QuestionVOsBean.getName, which rewrites its stored name each time it is read. The report and
 * every nested class implement IHttpVO.
 */
package com.renvozo.nortadex.core.bean.skin;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.recommend.BannerVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields fall into three groups: plain report values, nested beans (faceInfoVO, skinColorInfoVO,
 * skinInfoVO, skinAgeInfoVO, questionVOs), and the transient questionCodes cache derived from
 * questionVOs. Primitive fields keep 0 or false when never set, so a score of 0 cannot be told
 * apart from a missing one.
 */
public class SkinReportVO implements IHttpVO {

    /**
     * Several nested beans carry their own serverDateTime. Nothing here copies or compares them,
     * so each holds whatever was set on that object.
     */
    private long serverDateTime;
    private String uuid;
    private String reportNo;
    /**
     * The text form and the long gmtCreate are separate fields. No code here converts one into the
     * other, so setting one leaves the other unchanged.
     */
    private String gmtCreateStr;
    private FaceInfoVOBean faceInfoVO;
    private String suggest;
    /**
     * score, skinScore and the nested skinColorInfoVO score are three independent values, and none
     * is computed from another in this class.
     */
    private int score;
    private int skinScore;
    private SkinColorInfoVOBean skinColorInfoVO;
    private long id;
    private String userId;
    private SkinInfoVOBean skinInfoVO;
    /**
     * The three promise texts, showPromise, promisePicUrl and promiseUrl are stored independently.
     * showPromise is a plain flag and is not derived from whether the texts or links are present.
     */
    private String promise01;
    private boolean showPromise;
    private String promisePicUrl;
    private long gmtCreate;
    private String promise02;
    private int sex;
    /**
     * A single string kept apart from questionVOs. getQuestionCodes reads only questionVOs and
     * never this field.
     */
    private String allProblems;
    private String skinName;
    private String promiseUrl;
    private String skinCode;
    private String promise03;
    /**
     * Separate from skinAgeInfoVO.age, and no code here keeps the two equal.
     */
    private int skinAge;
    /**
     * This list is the only source for questionCodes. It may be null or contain null entries;
     * prepareQuestionCodes skips both cases.
     */
    private List<QuestionVOsBean> questionVOs;

    private boolean hasFeedback;
    private String feedbackTip;         // 反馈的提示文案
    /**
     * Because the field is transient, Java serialization leaves it out. After that kind of round
     * trip it is null again. null is the signal getQuestionCodes uses to rebuild it.
     */
    private transient List<String> questionCodes;       //所有问题的code

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    /**
     * The field is overwritten with a fixed literal before it is returned. Whatever setFeedbackTip
     * stored, or whatever was loaded into the field, is replaced on the first read, and every call
     * returns the same text.
     */
    public String getFeedbackTip() {

        feedbackTip = "测不准,调教AI！赢去黑头神器";

        return feedbackTip;
    }

    /**
     * A value stored here lasts only until the next getFeedbackTip call replaces it.
     */
    public void setFeedbackTip(String feedbackTip) {
        this.feedbackTip = feedbackTip;
    }

    /**
     * Lazy cache. The first call builds the list and later calls return that same instance.
     * setQuestionVOs does not clear it, so replacing questionVOs after the first read leaves the
     * old codes in place. The caller receives the cached list itself, so adding to it or removing
     * from it changes what later calls return.
     */
    public List<String> getQuestionCodes() {
        if (questionCodes == null) {
            prepareQuestionCodes();
        }

        return questionCodes;
    }

    /**
     * The empty list is assigned before any check. The result is therefore never null, even when
     * questionVOs is null, and getQuestionCodes does not rebuild on later calls. Example:
     * questionVOs [A with code "x", null, B with code null] gives ["x", null]. Order follows
     * questionVOs.
     */
    private void prepareQuestionCodes() {
        questionCodes = new ArrayList<>();

        // With no question list the cache stays as the empty list assigned above, not null.
        if (questionVOs == null) {
            return;
        }

        for (QuestionVOsBean entity : questionVOs) {
            // Only null entries are skipped. An entry whose code is null still adds a null
            // element, and two entries with the same code add it twice.
            if (entity == null) {
                continue;
            }
            questionCodes.add(entity.getCode());
        }
    }

    /**
     * Declared with a non-static inner class type, unlike the other nested beans. Each of its
     * instances is tied to an enclosing SkinReportVO.
     */
    private SkinAgeInfoVOBean skinAgeInfoVO;

    public SkinAgeInfoVOBean getSkinAgeInfoVO() {
        return skinAgeInfoVO;
    }

    public void setSkinAgeInfoVO(SkinAgeInfoVOBean skinAgeInfoVO) {
        this.skinAgeInfoVO = skinAgeInfoVO;
    }

    /**
     * Two-level null check. The result is null when skinColorInfoVO is missing, when its
     * currentSkinColorVO is missing, or when that object's name is itself null. Callers must
     * handle null in all three cases.
     */
    public String getSkinColor() {
        String skinColor = null;
        if (skinColorInfoVO != null && skinColorInfoVO.getCurrentSkinColorVO() != null) {
            skinColor = skinColorInfoVO.getCurrentSkinColorVO().getName();
        }
        return skinColor;
    }

    /**
     * Follows the same path as getSkinColor but returns the code. With skinColorInfoVO set and
     * currentSkinColorVO null, both getters return null.
     */
    public String getSkinColorCode(){
        String skinColorCode = null;
        if (skinColorInfoVO != null && skinColorInfoVO.getCurrentSkinColorVO() != null) {
            skinColorCode = skinColorInfoVO.getCurrentSkinColorVO().getCode();
        }
        return skinColorCode;
    }

    /**
     * Returns 0 when skinColorInfoVO is missing. Otherwise it returns the nested score unchanged,
     * which may also be 0, so 0 does not by itself mean there is no color data.
     */
    public int getSkinColorScore() {
        int score = 0;
        if (skinColorInfoVO != null) {
            score = skinColorInfoVO.getScore();
        }
        return score;
    }

    /**
     * This boolean getter uses the get prefix, while hasFeedback uses isHasFeedback.
     */
    public boolean getShowPromise() {
        return showPromise;
    }

    public void setShowPromise(boolean showPromise) {
        this.showPromise = showPromise;
    }

    public String getPromisePicUrl() {
        return promisePicUrl;
    }

    public void setPromisePicUrl(String promisePicUrl) {
        this.promisePicUrl = promisePicUrl;
    }

    public String getPromiseUrl() {
        return promiseUrl;
    }

    public void setPromiseUrl(String promiseUrl) {
        this.promiseUrl = promiseUrl;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSkinScore() {
        return skinScore;
    }

    public void setSkinScore(int skinScore) {
        this.skinScore = skinScore;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public SkinColorInfoVOBean getSkinColorInfoVO() {
        return skinColorInfoVO;
    }

    public void setSkinColorInfoVO(SkinColorInfoVOBean skinColorInfoVO) {
        this.skinColorInfoVO = skinColorInfoVO;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public FaceInfoVOBean getFaceInfoVO() {
        return faceInfoVO;
    }

    public void setFaceInfoVO(FaceInfoVOBean faceInfoVO) {
        this.faceInfoVO = faceInfoVO;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public SkinInfoVOBean getSkinInfoVO() {
        return skinInfoVO;
    }

    public void setSkinInfoVO(SkinInfoVOBean skinInfoVO) {
        this.skinInfoVO = skinInfoVO;
    }

    public String getSkinCode() {
        return skinCode;
    }

    public void setSkinCode(String skinCode) {
        this.skinCode = skinCode;
    }

    public String getPromise03() {
        return promise03;
    }

    public void setPromise03(String promise03) {
        this.promise03 = promise03;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }

    public String getPromise02() {
        return promise02;
    }

    public void setPromise02(String promise02) {
        this.promise02 = promise02;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromise01() {
        return promise01;
    }

    public void setPromise01(String promise01) {
        this.promise01 = promise01;
    }

    public String getAllProblems() {
        return allProblems;
    }

    public void setAllProblems(String allProblems) {
        this.allProblems = allProblems;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public int getSkinAge() {
        return skinAge;
    }

    public void setSkinAge(int skinAge) {
        this.skinAge = skinAge;
    }

    public List<QuestionVOsBean> getQuestionVOs() {
        return questionVOs;
    }

    public void setQuestionVOs(List<QuestionVOsBean> questionVOs) {
        this.questionVOs = questionVOs;
    }

    /**
     * Non-static inner class. Every instance holds a reference to an enclosing SkinReportVO and
     * can only be created through one (outer.new SkinAgeInfoVOBean()). The other nested beans are
     * static and need no outer instance. Its text fields follow the same suggest, mistake and
     * notice layout as SkinColorInfoVOBean and SkinInfoVOBean.
     */
    public class SkinAgeInfoVOBean implements IHttpVO {

        /**
         * Independent of the outer skinAge. Setting one does not update the other.
         */
        private int age;
        private String code;
        private String mistake;
        private String mistakeTitle;
        private String notice;
        private String suggest;
        private String suggestTitle;


        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getSuggestTitle() {
            return suggestTitle;
        }

        public void setSuggestTitle(String suggestTitle) {
            this.suggestTitle = suggestTitle;
        }

        public String getMistake() {
            return mistake;
        }

        public void setMistake(String mistake) {
            this.mistake = mistake;
        }

        public String getMistakeTitle() {
            return mistakeTitle;
        }

        public void setMistakeTitle(String mistakeTitle) {
            this.mistakeTitle = mistakeTitle;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Per-face measurements: a set of int scores and counts, each with a matching show flag where
     * present, plus faceUrl and spot locations. Flags, scores and counts are stored independently,
     * and nothing here checks that a shown item has a non-zero score.
     */
    public static class FaceInfoVOBean implements IHttpVO {

        private long serverDateTime;
        private String lName;
        private int zhouwenScore;
        private int lScore;
        private int doudouScore;
        private String tName;
        private boolean showSkin;
        /**
         * heitouNum and doudouNum are plain counts. No code keeps doudouNum equal to the size of
         * doudouLocations.
         */
        private int heitouNum;
        private boolean showBlackEye;
        private boolean showDoudou;
        private String faceUrl;
        private boolean showZhouwen;
        /**
         * A single int coordinate pair kept alongside the float doudouLocations list. The two are
         * not derived from each other. The spelling of doudouLocaltionY carries into its accessor
         * names.
         */
        private int doudouLocaltionY;
        private boolean showHeitou;
        private int tScore;
        private int blackEyeScore;
        private int heitouScore;
        private int doudouLocationX;
        private int doudouNum;
        /**
         * May be null when no locations were set. Each element uses DoudouLocationVOBean.
         */
        private List<DoudouLocationVOBean> doudouLocations;

        public List<DoudouLocationVOBean> getDoudouLocations() {
            return doudouLocations;
        }

        public void setDoudouLocations(List<DoudouLocationVOBean> doudouLocations) {
            this.doudouLocations = doudouLocations;
        }

        public int getBlackEyeScore() {
            return blackEyeScore;
        }

        public void setBlackEyeScore(int blackEyeScore) {
            this.blackEyeScore = blackEyeScore;
        }

        /**
         * Accessor names use an upper-case letter after get and set (getLName, getTName), not
         * lName-style names.
         */
        public String getLName() {
            return lName;
        }

        public void setLName(String lName) {
            this.lName = lName;
        }

        public int getDoudouLocaltionY() {
            return doudouLocaltionY;
        }

        public void setDoudouLocaltionY(int doudouLocaltionY) {
            this.doudouLocaltionY = doudouLocaltionY;
        }

        public int getDoudouNum() {
            return doudouNum;
        }

        public void setDoudouNum(int doudouNum) {
            this.doudouNum = doudouNum;
        }

        public int getTScore() {
            return tScore;
        }

        public void setTScore(int tScore) {
            this.tScore = tScore;
        }

        public int getLScore() {
            return lScore;
        }

        public void setLScore(int lScore) {
            this.lScore = lScore;
        }

        public int getHeitouNum() {
            return heitouNum;
        }

        public void setHeitouNum(int heitouNum) {
            this.heitouNum = heitouNum;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public boolean isShowDoudou() {
            return showDoudou;
        }

        public void setShowDoudou(boolean showDoudou) {
            this.showDoudou = showDoudou;
        }

        public int getHeitouScore() {
            return heitouScore;
        }

        public void setHeitouScore(int heitouScore) {
            this.heitouScore = heitouScore;
        }

        public int getDoudouLocationX() {
            return doudouLocationX;
        }

        public void setDoudouLocationX(int doudouLocationX) {
            this.doudouLocationX = doudouLocationX;
        }

        public int getDoudouScore() {
            return doudouScore;
        }

        public void setDoudouScore(int doudouScore) {
            this.doudouScore = doudouScore;
        }

        public boolean isShowSkin() {
            return showSkin;
        }

        public void setShowSkin(boolean showSkin) {
            this.showSkin = showSkin;
        }

        public String getTName() {
            return tName;
        }

        public void setTName(String tName) {
            this.tName = tName;
        }

        public boolean isShowBlackEye() {
            return showBlackEye;
        }

        public void setShowBlackEye(boolean showBlackEye) {
            this.showBlackEye = showBlackEye;
        }

        public boolean isShowHeitou() {
            return showHeitou;
        }

        public void setShowHeitou(boolean showHeitou) {
            this.showHeitou = showHeitou;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        public int getZhouwenScore() {
            return zhouwenScore;
        }

        public void setZhouwenScore(int zhouwenScore) {
            this.zhouwenScore = zhouwenScore;
        }

        public boolean isShowZhouwen() {
            return showZhouwen;
        }

        public void setShowZhouwen(boolean showZhouwen) {
            this.showZhouwen = showZhouwen;
        }
    }

    /**
     * A float point with an int type. It has the same shape as
     * CurrentSkinQuestionVOsBean.LocationVO, but the two are distinct classes, so a list of one
     * cannot be assigned where the other is expected.
     */
    public static class DoudouLocationVOBean implements IHttpVO {

        private float x;
        private float y;
        private int type;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds the current color entry, a list of color entries and shared texts. The report's
     * getSkinColor, getSkinColorCode and getSkinColorScore read only currentSkinColorVO and score.
     * Nothing here checks that the current entry also appears in skinColorEnumVOs.
     */
    public static class SkinColorInfoVOBean implements IHttpVO {

        private CurrentSkinColorVOBean currentSkinColorVO;
        private String notice;
        private int score;
        private String suggestTitle;
        private String suggest;
        private String mistakeTitle;
        private String mistake;
        private long serverDateTime;
        /**
         * Each entry carries its own level. No order by level is imposed here, so the list keeps
         * whatever order it was given.
         */
        private List<SkinColorEnumVOsBean> skinColorEnumVOs;

        public String getSuggestTitle() {
            return suggestTitle;
        }

        public void setSuggestTitle(String suggestTitle) {
            this.suggestTitle = suggestTitle;
        }

        public String getMistake() {
            return mistake;
        }

        public void setMistake(String mistake) {
            this.mistake = mistake;
        }

        public String getMistakeTitle() {
            return mistakeTitle;
        }

        public void setMistakeTitle(String mistakeTitle) {
            this.mistakeTitle = mistakeTitle;
        }

        public CurrentSkinColorVOBean getCurrentSkinColorVO() {
            return currentSkinColorVO;
        }

        public void setCurrentSkinColorVO(CurrentSkinColorVOBean currentSkinColorVO) {
            this.currentSkinColorVO = currentSkinColorVO;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }


        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        public List<SkinColorEnumVOsBean> getSkinColorEnumVOs() {
            return skinColorEnumVOs;
        }

        public void setSkinColorEnumVOs(List<SkinColorEnumVOsBean> skinColorEnumVOs) {
            this.skinColorEnumVOs = skinColorEnumVOs;
        }

        /**
         * Has the same four fields as SkinColorEnumVOsBean but is a separate type, so one cannot
         * be used as the other without copying field by field.
         */
        public static class CurrentSkinColorVOBean implements IHttpVO {

            private String name;
            private String code;
            private int level;
            private long serverDateTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public long getServerDateTime() {
                return serverDateTime;
            }

            public void setServerDateTime(long serverDateTime) {
                this.serverDateTime = serverDateTime;
            }
        }

        /**
         * One entry of the color list. level is an int with no range enforced.
         */
        public static class SkinColorEnumVOsBean implements IHttpVO {

            private String name;
            private String code;
            private int level;
            private long serverDateTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public long getServerDateTime() {
                return serverDateTime;
            }

            public void setServerDateTime(long serverDateTime) {
                this.serverDateTime = serverDateTime;
            }
        }
    }

    /**
     * Skin type name, code and advice texts. The report's own skinName and skinCode fields are
     * separate and not kept in step with name and code here.
     */
    public static class SkinInfoVOBean  implements IHttpVO {

        private String suggest;
        private String code;
        private String mistake;
        private String notice;
        private long serverDateTime;
        private String mistakeTitle;
        private String name;
        private String suggestTitle;

        public String getMistakeTitle() {
            return mistakeTitle;
        }

        public void setMistakeTitle(String mistakeTitle) {
            this.mistakeTitle = mistakeTitle;
        }

        public String getMistake() {
            return mistake;
        }

        public void setMistake(String mistake) {
            this.mistake = mistake;
        }

        public String getSuggestTitle() {
            return suggestTitle;
        }

        public void setSuggestTitle(String suggestTitle) {
            this.suggestTitle = suggestTitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }


        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }
    }

    /**
     * One detected question. Its code feeds the report's questionCodes, and getName rewrites the
     * stored name on read. Points come in three forms: the int locationX and locationY pair, the
     * locations list, and the locations inside each currentSkinQuestionVOs entry. None of these is
     * derived from another here.
     */
    public static class QuestionVOsBean implements IHttpVO {

        /**
         * The isExist field is exposed through isExist() and setExist(boolean).
         */
        private boolean isExist;
        private String suggestTitle;
        private String mistake;
        private String mistakeTitle;
        private String causeTitle;
        private String cause;
        /**
         * Borrows the point type nested under CurrentSkinQuestionVOsBean. These points and the
         * ones in currentSkinQuestionVOs therefore share a class.
         */
        private List<CurrentSkinQuestionVOsBean.LocationVO> locations;
        private List<SubjectVO> skinQuestionSubjectVOs;
        private int locationY;
        private String code;
        private int noticeRedirectId;
        private int locationX;
        private boolean showNotice;

        private String suggest;
        private String subjectUrl;
        /**
         * An int here, while SubjectVO.subjectId is a long. Moving a value from a SubjectVO into
         * this field needs an explicit narrowing cast. subjectUrl and subjectPicUrl likewise sit
         * beside the skinQuestionSubjectVOs list without being synced to it.
         */
        private int subjectId;
        private int number;
        private int score;
        /**
         * Plain flags, not computed from the sizes of skinQuestionSubjectVOs or itemIds.
         */
        private boolean hasMoreSubjects;
        private boolean hasMoreItems;
        private String subjectPicUrl;
        private String itemRecommDesc;
        private String name;
        private String notice;
        private long serverDateTime;
        /**
         * Elements are boxed Long values, so an element can be null and unboxing it would throw
         * NullPointerException.
         */
        private List<Long> itemIds;
        private List<SkinQuestionEnumVOsBean> skinQuestionEnumVOs;
        /**
         * Declared as a List despite the singular name, so readers get zero or more level entries
         * rather than a single object.
         */
        private List<CurrentSeriousLevelEnumVOBean> currentSeriousLevelEnumVO;
        private List<SkinSeriousLevelEnumVOsBean> skinSeriousLevelEnumVOs;
        private List<CurrentSkinQuestionVOsBean> currentSkinQuestionVOs;
        private SkinBannerVO skinQuestionbannerVO;

        /**
         * Pairs a BannerVO with an int index. When index is never set it reads as 0.
         */
        public static class SkinBannerVO implements IHttpVO {

            private int index;
            private BannerVO bannerVO;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public BannerVO getBannerVO() {
                return bannerVO;
            }

            public void setBannerVO(BannerVO bannerVO) {
                this.bannerVO = bannerVO;
            }
        }

        public SkinBannerVO getSkinQuestionbannerVO() {
            return skinQuestionbannerVO;
        }

        public void setSkinQuestionbannerVO(SkinBannerVO skinQuestionbannerVO) {
            this.skinQuestionbannerVO = skinQuestionbannerVO;
        }

        public boolean isExist() {
            return isExist;
        }

        public void setExist(boolean exist) {
            isExist = exist;
        }

        public String getSuggestTitle() {
            return suggestTitle;
        }

        public void setSuggestTitle(String suggestTitle) {
            this.suggestTitle = suggestTitle;
        }

        public String getMistake() {
            return mistake;
        }

        public void setMistake(String mistake) {
            this.mistake = mistake;
        }

        public String getMistakeTitle() {
            return mistakeTitle;
        }

        public void setMistakeTitle(String mistakeTitle) {
            this.mistakeTitle = mistakeTitle;
        }

        public String getCauseTitle() {
            return causeTitle;
        }

        public void setCauseTitle(String causeTitle) {
            this.causeTitle = causeTitle;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public List<CurrentSkinQuestionVOsBean.LocationVO> getLocations() {
            return locations;
        }

        public void setLocations(List<CurrentSkinQuestionVOsBean.LocationVO> locations) {
            this.locations = locations;
        }

        public List<SubjectVO> getSkinQuestionSubjectVOs() {
            return skinQuestionSubjectVOs;
        }

        public void setSkinQuestionSubjectVOs(List<SubjectVO> skinQuestionSubjectVOs) {
            this.skinQuestionSubjectVOs = skinQuestionSubjectVOs;
        }

        public int getLocationY() {
            return locationY;
        }

        public void setLocationY(int locationY) {
            this.locationY = locationY;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getNoticeRedirectId() {
            return noticeRedirectId;
        }

        public void setNoticeRedirectId(int noticeRedirectId) {
            this.noticeRedirectId = noticeRedirectId;
        }

        public int getLocationX() {
            return locationX;
        }

        public void setLocationX(int locationX) {
            this.locationX = locationX;
        }

        public boolean isShowNotice() {
            return showNotice;
        }

        public void setShowNotice(boolean showNotice) {
            this.showNotice = showNotice;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getSubjectUrl() {
            return subjectUrl;
        }

        public void setSubjectUrl(String subjectUrl) {
            this.subjectUrl = subjectUrl;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public boolean isHasMoreSubjects() {
            return hasMoreSubjects;
        }

        public void setHasMoreSubjects(boolean hasMoreSubjects) {
            this.hasMoreSubjects = hasMoreSubjects;
        }

        public boolean isHasMoreItems() {
            return hasMoreItems;
        }

        public void setHasMoreItems(boolean hasMoreItems) {
            this.hasMoreItems = hasMoreItems;
        }

        public String getSubjectPicUrl() {
            return subjectPicUrl;
        }

        public void setSubjectPicUrl(String subjectPicUrl) {
            this.subjectPicUrl = subjectPicUrl;
        }

        public String getItemRecommDesc() {
            return itemRecommDesc;
        }

        public void setItemRecommDesc(String itemRecommDesc) {
            this.itemRecommDesc = itemRecommDesc;
        }

        // 名称中的"皱纹"显示为"眼部皱纹"
        public String getName() {
            // TextUtils.isEmpty is true for both null and "". Such a name is returned as is, so
            // null stays null and contains is never called on null.
            if( TextUtils.isEmpty(name) ){
                return name;
            }
            // String.replace swaps every occurrence. The stored field is not changed, so each read
            // rewrites from the raw value. A raw name that already contains the longer form is
            // matched again, for example "眼部皱纹" becomes "眼部眼部皱纹". For the same reason,
            // setName(getName()) applies the prefix twice.
            if( name.contains("皱纹") ){
                return name.replace("皱纹", "眼部皱纹");
            }
            return name;
        }

        /**
         * Stores the raw name. The rewrite happens only in getName.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public long getServerDateTime() {
            return serverDateTime;
        }

        public void setServerDateTime(long serverDateTime) {
            this.serverDateTime = serverDateTime;
        }

        public List<Long> getItemIds() {
            return itemIds;
        }

        public void setItemIds(List<Long> itemIds) {
            this.itemIds = itemIds;
        }

        public List<SkinQuestionEnumVOsBean> getSkinQuestionEnumVOs() {
            return skinQuestionEnumVOs;
        }

        public void setSkinQuestionEnumVOs(List<SkinQuestionEnumVOsBean> skinQuestionEnumVOs) {
            this.skinQuestionEnumVOs = skinQuestionEnumVOs;
        }

        public List<CurrentSeriousLevelEnumVOBean> getCurrentSeriousLevelEnumVO() {
            return currentSeriousLevelEnumVO;
        }

        public void setCurrentSeriousLevelEnumVO(List<CurrentSeriousLevelEnumVOBean> currentSeriousLevelEnumVO) {
            this.currentSeriousLevelEnumVO = currentSeriousLevelEnumVO;
        }

        public List<SkinSeriousLevelEnumVOsBean> getSkinSeriousLevelEnumVOs() {
            return skinSeriousLevelEnumVOs;
        }

        public void setSkinSeriousLevelEnumVOs(List<SkinSeriousLevelEnumVOsBean> skinSeriousLevelEnumVOs) {
            this.skinSeriousLevelEnumVOs = skinSeriousLevelEnumVOs;
        }

        public List<CurrentSkinQuestionVOsBean> getCurrentSkinQuestionVOs() {
            return currentSkinQuestionVOs;
        }

        public void setCurrentSkinQuestionVOs(List<CurrentSkinQuestionVOsBean> currentSkinQuestionVOs) {
            this.currentSkinQuestionVOs = currentSkinQuestionVOs;
        }

        /**
         * Name, code and points of one current question. Unlike the outer getName, this getName
         * returns the stored name unchanged.
         */
        public static class CurrentSkinQuestionVOsBean implements IHttpVO {

            private String name;
            private String code;
            private List<LocationVO> locations;

            public List<LocationVO> getLocations() {
                return locations;
            }

            public void setLocations(List<LocationVO> locations) {
                this.locations = locations;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * A float point with an int type. No range or coordinate system is enforced here.
             */
            public static class LocationVO implements IHttpVO {

                private float x;
                private float y;
                private int type;

                public float getX() {
                    return x;
                }

                public void setX(float x) {
                    this.x = x;
                }

                public float getY() {
                    return y;
                }

                public void setY(float y) {
                    this.y = y;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * Has the same fields as CurrentSeriousLevelEnumVOBean except for ratio. The two are
         * separate types.
         */
        public static class SkinSeriousLevelEnumVOsBean implements IHttpVO {

            private String name;
            private String code;
            private long serverDateTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getServerDateTime() {
                return serverDateTime;
            }

            public void setServerDateTime(long serverDateTime) {
                this.serverDateTime = serverDateTime;
            }
        }

        public static class CurrentSeriousLevelEnumVOBean  implements IHttpVO {

            private String name;
            private String code;
            private long serverDateTime;
            /**
             * A float with no range enforced. Unset, it reads as 0.0f.
             */
            private float ratio;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getServerDateTime() {
                return serverDateTime;
            }

            public void setServerDateTime(long serverDateTime) {
                this.serverDateTime = serverDateTime;
            }

            public float getRatio() {
                return ratio;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }
        }

        /**
         * Plain code and name pairs. No code here looks up a QuestionVOsBean code in this list.
         */
        public static class SkinQuestionEnumVOsBean implements IHttpVO{

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One subject link. subjectId is a long here, while QuestionVOsBean stores a single
         * subjectId as an int.
         */
        public static class SubjectVO implements IHttpVO {

            private long subjectId;
            private String subjectUrl;
            private String subjectPicUrl;

            public long getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(long subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectUrl() {
                return subjectUrl;
            }

            public void setSubjectUrl(String subjectUrl) {
                this.subjectUrl = subjectUrl;
            }

            public String getSubjectPicUrl() {
                return subjectPicUrl;
            }

            public void setSubjectPicUrl(String subjectPicUrl) {
                this.subjectPicUrl = subjectPicUrl;
            }
        }
    }
}
