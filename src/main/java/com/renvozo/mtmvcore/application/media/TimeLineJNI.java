/*
 * Declares the Java side of the JNI bindings for a native video-editing engine: timelines, groups,
 * tracks, watermarks, text templates and subtitles. Nothing runs in Java here; each method is a
 * static native entry point, and calling any of them throws UnsatisfiedLinkError unless the native
 * library defining it was loaded first. Native objects are referred to by long handles. The `new_`
 * and `Create` methods return handles, and `delete_` and `recycle` methods take them back. Every
 * other call takes the handle of the object it acts on, passed next to its Java wrapper object.
 */
package com.renvozo.mtmvcore.application.media;

/**
 * Package-private with no fields, so only classes in this package can reach these bindings and
 * there is no Java state to keep in step.
 */
class TimeLineJNI {

    /**
     * Takes a bare long and no wrapper object, so unlike the instance bindings below it is not
     * tied to a particular timeline handle.
     */
    public final static native void MTMVTimeLine_setSeed(long arg);

    /**
     * Returns the handle of a new native timeline; that handle is the first argument to every
     * MTMVTimeLine_* call and is given back through delete_MTMVTimeLine.
     */
    public final static native long new_MTMVTimeLine();

    public final static native void delete_MTMVTimeLine(long self);

    /**
     * Calling convention for instance bindings: the first long is the native handle of the target
     * and the next argument is its Java wrapper, which stays referenced for the length of the
     * native call.
     */
    public final static native void MTMVTimeLine_setBackgroundColor(long jarg1, MTMVTimeLine self, int jarg2, int jarg3, int jarg4);

    public final static native void MTMVTimeLine_setBackgroundType(long jarg1, MTMVTimeLine self, int type);

    /**
     * Object arguments follow the same pairing, handle first and then wrapper; here the track
     * handle and the MTMVTrack describe the same background track.
     */
    public final static native void MTMVTimeLine_setBgm(long jarg1, MTMVTimeLine self, long jarg2, MTMVTrack bgm);

    public final static native void MTMVTimeLine_setAudioFadeout(long jarg1, MTMVTimeLine self, int jarg2);

    public final static native void MTMVTimeLine_setVideoVolume(long jarg1, MTMVTimeLine self, float jarg2);

    /**
     * The push methods add at either end of the timeline, and insertGroupBefore below adds
     * relative to an existing group.
     */
    public final static native void MTMVTimeLine_pushBackGroup(long jarg1, MTMVTimeLine self, long jarg2, MTMVGroup jgroup);

    public final static native void MTMVTimeLine_pushFrontGroup(long jarg1, MTMVTimeLine self, long jarg2, MTMVGroup jgroup);

    /**
     * Picks its group by int index rather than by handle and reports success as a boolean, as
     * removeGroup and insertGroupBefore also do.
     */
    public final static native boolean MTMVTimeLine_cutGroup(long jarg1, MTMVTimeLine self, int jarg2, double jarg3, double jarg4);

    public final static native boolean MTMVTimeLine_removeGroup(long jarg1, MTMVTimeLine self, long jarg2, MTMVGroup group);

    public final static native void MTMVTimeLine_removeAllGroups(long jarg1, MTMVTimeLine self);

    /**
     * Two handle/wrapper pairs: the group already on the timeline that marks the position comes
     * first, then the group being inserted.
     */
    public final static native boolean MTMVTimeLine_insertGroupBefore(long jarg1, MTMVTimeLine self, long jarg2, MTMVGroup jposGroup, long jarg3, MTMVGroup jgroup);

    public final static native int MTMVTimeLine_getGroupNum(long jarg1, MTMVTimeLine self);

    /**
     * Returns a raw handle, not a wrapper, so the caller has to wrap it; use it with getGroupNum
     * to walk groups by index.
     */
    public final static native long MTMVTimeLine_getGroup(long jarg1, MTMVTimeLine self, int jarg2);

    public final static native long MTMVTimeLine_getDuration(long jarg1, MTMVTimeLine self);

    /**
     * The handle returned here is the one the MTTextTemplateManager_* bindings further down expect
     * as their first argument.
     */
    public final static native long MTMVTimeLine_getTextTemplateManager(long jarg1, MTMVTimeLine self);

    public final static native void MTMVTimeLine_addSubtitle(long jarg1, MTMVTimeLine self, long jarg2, MTSubtitle jsubtitle);

    public final static native void MTMVTimeLine_setShaderID(long jarg1, MTMVTimeLine jself, int jarg2);

    public final static native void MTMVTimeLine_setEnableSoftFocus(long jarg1, MTMVTimeLine jself, boolean jenable);

    public final static native void MTMVTimeLine_setEnableDarkCorner(long jarg1, MTMVTimeLine jself, boolean jenable);

    /**
     * Beauty takes a level as well as the on/off flag, unlike the soft-focus and dark-corner
     * switches above.
     */
    public final static native void MTMVTimeLine_setEnableBeauty(long jarg1, MTMVTimeLine jself, boolean jenable, int jlevel);

    public final static native void MTMVTimeLine_setLiveFilter(long jarg1, MTMVTimeLine jself, String jfilter);

    public final static native boolean MTMVTimeLine_hasTransition(long jarg1, MTMVTimeLine self);

    /**
     * Returns a Java long array filled in natively; hasTransition answers the yes/no question
     * without building the array.
     */
    public final static native long[] MTMVTimeLine_getTransitionPositions(long jarg1, MTMVTimeLine self);

    public final static native float MTMVTimeLine_getVideoVolume(long jarg1, MTMVTimeLine jself);

    public final static native void MTMVTimeLine_setWatermark(long jai, MTMVTimeLine jself, long jwi, MTWatermark jwa);

    public final static native void MTMVTimeLine_setTailFactory(long jaf, MTMVTimeLine jself, long jtf, BaseTailFactory jta);

    /**
     * Unlike the other setters, the value after the wrapper is a long and an int, with no Java
     * object passed for them.
     */
    public final static native void MTMVTimeLine_setTransitionFactory(long jaf, MTMVTimeLine jself, long jvi, int jvf);

    /**
     * Group bindings use the same handle-plus-wrapper convention; a track is added as a
     * handle/MTITrack pair but removed by int index.
     */
    public final static native boolean MTMVGroup_addTrack(long jarg1, MTMVGroup self, long jarg2, MTITrack track);

    public final static native boolean MTMVGroup_removeTrack(long jarg1, MTMVGroup self, int jarg2);

    public final static native int MTMVGroup_getTrackNum(long jarg1, MTMVGroup self);

    public final static native long MTMVGroup_getTrack(long jarg1, MTMVGroup self, int jarg2);

    public final static native void MTMVGroup_setStartPos(long jarg1, MTMVGroup self, long jarg2);

    public final static native long MTMVGroup_getStartPos(long jarg1, MTMVGroup self);

    public final static native void MTMVGroup_setDuration(long jarg1, MTMVGroup self, long jarg2);

    public final static native long MTMVGroup_getDuration(long jarg1, MTMVGroup self);

    /**
     * Has its own entry point separate from getDuration, and both return long.
     */
    public final static native long MTMVGroup_getTotalTime(long jarg1, MTMVGroup self);

    public final static native int MTMVGroup_getGroupID(long jarg1, MTMVGroup self);

    public final static native void MTMVGroup_setSpeed(long jarg1, MTMVGroup self, float jarg2);

    public final static native float MTMVGroup_getSpeed(long jarg1, MTMVGroup self);

    public final static native void MTMVGroup_setVolume(long jarg1, MTMVGroup self, float jarg2);

    public final static native float MTMVGroup_getVolume(long jarg1, MTMVGroup self);

    public final static native void MTMVGroup_setVisible(long jarg1, MTMVGroup self, boolean jarg2);

    public final static native boolean MTMVGroup_isVisible(long jarg1, MTMVGroup self);

    public final static native void MTMVGroup_recycle(long jarg1, MTMVGroup self);

    /**
     * Track factories are not tied to a timeline: no self argument, and each returns the handle of
     * a new native track built from a file path, a start position, a duration and a file start
     * time.
     */
    public final static native long MTMVTrack_CreateVideoTrack(String path, long startPos, long duration, long fileStartTime);

    public final static native long MTMVTrack_CreateMusicTrack(String path, long startPos, long duration, long fileStartTime);

    /**
     * Sprite track factories: one builds from text alone, the other from a path plus two longs.
     */
    public final static native long MTSpriteTrack_CreateTextTemplateTrack(String text);

    public final static native long MTSpriteTrack_CreatePictureTrack(String path, long arg2, long arg3);

    public final static native void MTSpriteTrack_updateTexture(long arg, MTSpriteTrack track, String path);

    /**
     * MTITrack_* bindings take any track through its MTITrack wrapper, the same type
     * MTMVGroup_addTrack accepts.
     */
    public final static native void MTITrack_setZOrder(long self, MTITrack track, int arg3);

    public final static native int MTITrack_getZOrder(long self, MTITrack track);

    public final static native void MTITrack_setVisible(long self, MTITrack track, boolean visible);

    public final static native boolean MTITrack_isVisible(long self, MTITrack track);

    public final static native void MTITrack_setRotateAngle(long self, MTITrack track, float angle);

    public final static native float MTITrack_getRotateAngle(long self, MTITrack track);

    public final static native void MTITrack_setRepeat(long self, MTITrack track, boolean repeat);

    public final static native boolean MTITrack_isRepeat(long self, MTITrack track);

    public final static native void MTITrack_setVolume(long self, MTITrack track, float volume);

    public final static native float MTITrack_getVolume(long self, MTITrack track);

    public final static native void MTITrack_setDuration(long self, MTITrack track, long arg3);

    public final static native long MTITrack_getDuration(long self, MTITrack track);

    public final static native void MTITrack_setStartPos(long self, MTITrack track, long arg3);

    public final static native long MTITrack_getStartPos(long self, MTITrack track);

    public final static native void MTITrack_setShaderType(long self, MTITrack track, int arg3);

    public final static native int MTITrack_getShaderType(long self, MTITrack track);

    public final static native void MTITrack_setSpeed(long self, MTITrack track, float arg3);

    public final static native float MTITrack_getSpeed(long self, MTITrack track);

    public final static native int MTITrack_getWidth(long self, MTITrack track);

    public final static native int MTITrack_getHeight(long self, MTITrack track);

    /**
     * Sets both dimensions in one call, while reading them back takes the two separate getters
     * above.
     */
    public final static native void MTITrack_setWidthAndHeight(long arg1, MTITrack track, int width, int height);

    public final static native int MTITrack_getTrackID(long self, MTITrack track);

    public final static native long MTITrack_getFileStartTime(long self, MTITrack track);

    public final static native void MTITrack_recycle(long self, MTITrack track);

    public final static native void MTITrack_setTextColor(long arg1, MTITrack track, float red, float green, float blue);

    public final static native void MTITrack_setUV(long jarg1, MTITrack jself, float x, float y, float width, float height);

    /**
     * setCenter takes floats but getCenterX and getCenterY return int.
     */
    public final static native void MTITrack_setCenter(long jarg1, MTITrack jself, float centerX, float centerY);

    public final static native int MTITrack_getCenterX(long jarg1, MTITrack jself);

    public final static native int MTITrack_getCenterY(long jarg1, MTITrack jself);

    public final static native void MTITrack_setAlphaPremultiplied(long jarg1, MTITrack jself, boolean alpha);

    public final static native void MTITrack_setContentRotateAngle(long jarg1, MTITrack jself, int jarg2);

    public final static native void MTITrack_setUseColor(long jarg1, MTITrack jself, boolean use);

    /**
     * Watermark factories return handles for use with MTMVTimeLine_setWatermark; the plist variant
     * also takes a width, a height and a temporary directory path.
     */
    public final static native long MTWatermark_CreateWatermarkTrack(String path);

    public final static native long MTWatermark_CreateWatermarkTrackWithPlist(String plist, int width, int height, String tmp_dir);

    /**
     * Group factories take a single long and return the handle of the new group.
     */
    public final static native long MTMVGroup_CreateVideoGroup(long arg1);

    public final static native long MTMVGroup_CreatePictureGroup(long arg1);

    /**
     * Text template manager bindings: getText and removeText address entries by int index, while
     * addText and updateText take a handle/wrapper pair.
     */
    public final static native long MTTextTemplateManager_getText(long jarg1, MTTextTemplateManager self, int index);

    public final static native void MTTextTemplateManager_addText(long jarg1, MTTextTemplateManager self, long jarg2, MTTextTemplateGroup text);

    public final static native boolean MTTextTemplateManager_removeText(long jarg1, MTTextTemplateManager self, int jarg2);

    public final static native void MTTextTemplateManager_removeAllTexts(long jarg1, MTTextTemplateManager self);

    /**
     * The template type is given as an int together with a long argument.
     */
    public final static native void MTTextTemplateManager_setTextTemplateType(long jarg1, MTTextTemplateManager self, int type, long typearg);

    public final static native int MTTextTemplateManager_getTextsNum(long jarg1, MTTextTemplateManager self);

    public final static native void MTTextTemplateManager_updateText(long jarg1, MTTextTemplateManager self, long jarg2, MTTextTemplateGroup t);

    /**
     * Creates a text template group from the template file, placed at startPos on the timeline.
     */
    public final static native long MTTextTemplateGroup_CreateTextTemplateGroup(String templatePath, long startPos);

    /**
     * Per-group text template setters and getters, all with the handle-plus-wrapper convention;
     * setCenter takes floats and the center getters return int, as for tracks.
     */
    public final static native void MTTextTemplateGroup_setCenter(long jarg1, MTTextTemplateGroup self, float centerX, float centerY);

    public final static native void MTTextTemplateGroup_setWidthAndHeight(long arg1, MTTextTemplateGroup self, int width, int height);

    public final static native void MTTextTemplateGroup_setTextColorRGB(long arg1, MTTextTemplateGroup self, float red, float green, float blue);

    public final static native int MTTextTemplateGroup_getTextID(long jarg1, MTTextTemplateGroup self);

    public final static native int MTTextTemplateGroup_getCenterX(long jarg1, MTTextTemplateGroup self);

    public final static native int MTTextTemplateGroup_getCenterY(long jarg1, MTTextTemplateGroup self);

    /**
     * Takes a start and a count rather than a single number.
     */
    public final static native void MTTextTemplateGroup_setTextNums(long jarg1, MTTextTemplateGroup self, int start, int num);

    public final static native void MTTextTemplateGroup_setTextLines(long jarg1, MTTextTemplateGroup self, int lines);

    /**
     * Builds a native subtitle from its text, a style string and two longs and returns its handle,
     * which is then passed to MTMVTimeLine_addSubtitle.
     */
    public final static native long new_MTSubtitle(String jsubtitleText, String style, long jfsp, long jduration);

    public final static native void MTSubtitle_setDuration(long jarg1, MTSubtitle jsub, long jduration);

    public final static native void MTSubtitle_setStartPos(long jarg1, MTSubtitle jsub, long jarg2);

    public final static native void MTSubtitle_updateText(long jarg1, MTSubtitle jsub, String jpath);

    public final static native void MTSubtitle_setVisible(long jarg1, MTSubtitle jsub, boolean jvs);

    /**
     * Recycle entry point for subtitles; the setters around it all act on a subtitle through its
     * handle and wrapper.
     */
    public final static native void MTSubtitle_recycle(long jarg1, MTSubtitle jsub);

    public final static native void MTSubtitle_setCenter(long jarg1, MTSubtitle jsub, float jx, float jy);

    public final static native void MTSubtitle_setScale(long jarg1, MTSubtitle jsub, float jscale);

    public final static native void MTSubtitle_setRotateAngle(long jarg1, MTSubtitle jsub, float jangle);

    /**
     * Colour is passed as three separate float channels, as in the track and text template colour
     * setters.
     */
    public final static native void MTSubtitle_setTextColor(long jarg1, MTSubtitle jsub, float r, float g, float b);

    public final static native void MTSubtitle_setTextWidthAndHeight(long jarg1, MTSubtitle jsub, int w, int h);

    public final static native void MTSubtitle_setTextAlphaPremultiplied(long jarg1, MTSubtitle jsub, boolean alpha);

    public final static native void MTSubtitle_setTextUseColor(long jarg1, MTSubtitle jsub, boolean use);
}
