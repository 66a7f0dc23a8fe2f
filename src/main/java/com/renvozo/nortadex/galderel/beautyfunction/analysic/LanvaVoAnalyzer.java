/*
 * Turns one skin-analysis result into a BeautyAnalysisParam request, sends it as a skin report
 * through the primary Retrofit service, and reports back through AnalysisCallback. analyze()
 * builds the param only on its first call and caches it in a field. It then either uploads the
 * face picture through SkinPicUploader or, once a face url is stored, goes straight on. Both paths
 * call onFaceUrl and then clearCalls, which enqueues the report request, registers it with addCall
 * and maps the response to onReport or onError. Region rectangles and paths become corner or point
 * lists scaled by the frame size, and values at or below 1 are taken as already scaled.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.core.skin.MTSkinData;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.nortadex.galderel.retrofit.GaldeRelApi;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.instrument.BeautyAnalysisParam;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LocationF;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.RetrofitResult;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;
import geometry.LocationUtils;
import report.ErrorReporter;
import app.request.RequestManager;
import retrofit2.Call;
import app.beauty.presenter.SkinPicUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class LanvaVoAnalyzer extends RequestManager {
    /**
     * The upload-success path and the cached-url path call this without a null check, so
     * setListener needs to come before analyze; the error and report paths do check for null.
     */
    private AnalysisCallback listener;

    public void setListener(AnalysisCallback listener) {
        this.listener = listener;
    }

    /**
     * onFaceUrl is called first, just before the report request is enqueued. onReport or onError
     * follows from that request's callback, and a failed upload also produces onError.
     */
    public interface AnalysisCallback {
        void onError();

        void onReport(LanvaVoReportVO report);

        void onFaceUrl(String url);
    }

    /**
     * Built from the first analyze call and reused afterwards. Later calls keep its skin
     * questions, age and other fields and replace only the feature vector and camera flag. The
     * faceUrl stored on it makes later calls skip the upload.
     */
    private BeautyAnalysisParam param;
    private GaldeRelApi reportService = RetrofitServices
            .getPrimaryService();
    /**
     * Sub-paths with more than this many points go through LocationUtils.toReducedLocations, and
     * those with 100 or fewer go through toLocations.
     */
    private static final int POINT_THRESHOLD = 100;

    /**
     * Upload result handler: success leads straight to sending the report, and failure leads only
     * to onError.
     */
    private SkinPicUploader faceUploader = new SkinPicUploader(new SkinPicUploader.UploadListener() {
        @Override
        public void onUploadSuccess(String url) {
            // The url has to be on param before clearCalls runs, because the report request body
            // is param itself. The stored url is also what makes later analyze calls skip the
            // upload.
            param.faceUrl = url;
            listener.onFaceUrl(url);
            clearCalls();
        }

        @Override
        public void onUploadError() {
            if (listener != null)
                listener.onError();
        }

    });

    /**
     * faceUrl is handed to the uploader as the picture to upload. The frame size, testForOther and
     * hasFace feed the param only on the first call, because buildParam is skipped once param
     * exists; isFront and the histogram are applied on every call.
     */
    public void analyze(SkinAnalysisData skinAnalysisData, String faceUrl,
                        boolean testForOther, boolean isFront) {
        // analyze face
        MTSkinData skinData = skinAnalysisData.skinData;
        // faceIndex is what ends up as the skin age in the request.
        int skinAge = skinAnalysisData.faceIndex;

        if (param == null) {
            param = buildParam(skinAnalysisData.width, skinAnalysisData.height, skinAnalysisData, skinAge, skinData,
                    testForOther, skinAnalysisData.hasFace);
        }
        // A new FeatureVector is created on each call, so the latest histogram replaces any
        // earlier one even when param is reused.
        param.skinFeatureVector = new BeautyAnalysisParam.FeatureVector();
        param.skinFeatureVector.featureVector = skinAnalysisData.histogram;
        param.isFrontCamera = isFront;

        // the face image is uploaded only once; afterwards the report is sent directly
        try {
            // This stays null until the first upload succeeds; after that the cached url is reused
            // and no new upload is made.
            if (param.faceUrl == null) {
                List<String> files = new ArrayList<>();
                files.add(faceUrl);
                // Each upload is named by a fresh random UUID and carries the current account's
                // user id.
                faceUploader.uploadSkinPic(UUID.randomUUID().toString(),
                        MTAccount.getUserId(),
                        faceUrl);
            } else {
                // do final analysis
                listener.onFaceUrl(param.faceUrl);
                // This is the same report request as after a successful upload, but it uses the
                // url stored from the first upload.
                clearCalls();
            }
        } catch (Exception e) {
            // Any exception here is reported and swallowed, including one thrown by the listener
            // on the cached-url path, and the listener gets no onError for it.
            ErrorReporter.report(e);
        }
    }

    /**
     * Adds skin questions in a fixed order: blackheads, black eye, dd, wrinkles, spots, moles,
     * rosacea. Each is added only when its data is present, and the pore model is set on every
     * param built. Coordinates are scaled by frameWidth and frameHeight. Several helpers write the
     * scaled values back into the RectF objects held by skinData.
     */
    private BeautyAnalysisParam
    buildParam(int frameWidth,
               int frameHeight,
               SkinAnalysisData data,
               int skinAge,
               MTSkinData skinData,
               boolean testForOther,
               boolean hasFace) {
        BeautyAnalysisParam param = new BeautyAnalysisParam();
        param.skinAge = skinAge;
        param.testForOther = testForOther;
        if (hasFace)
            param.sex = 1;
        else
            param.sex = 0;
        param.skinColorR = skinData.grayValue;
        param.skinValue = skinData.shinyAreaPercent;
        param.skinQuestions = new ArrayList<>();
        // number counts blackHeadsRects, but scope comes from blackHeadPathPoints, so the two can
        // differ in length. scope is null when there are no path points.
        if (skinData.blackHeadsRects != null && skinData.blackHeadsRects.size() > 0) {
            BeautyAnalysisParam.SkinQuestion skinQuestion = new BeautyAnalysisParam.SkinQuestion();
            skinQuestion.code = "ht";
            skinQuestion.number = skinData.blackHeadsRects.size();
            skinQuestion.scope = pathsToScopes(skinData.blackHeadPathPoints, frameWidth, frameHeight);
            param.skinQuestions.add(skinQuestion);
        }

        // Scopes from both eyes are merged into one list. The question is added only if
        // buildEyeQuestions produced at least one sub-question, which needs type and level lists
        // of equal size.
        if (skinData.hasBlackEyeLeft || skinData.hasBlackEyeRight) {
            BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
            question.code = "hyq";
            question.subQuestions = buildEyeQuestions(skinData);
            List<List<LocationF>> scopes = new ArrayList<>();
            if (!CollectionUtils.isEmpty(skinData.leftBlackEyePathPoints)) {
                List<List<LocationF>> leftEyeScopes = pathsToScopes(
                        skinData.leftBlackEyePathPoints, frameWidth, frameHeight);
                if (leftEyeScopes != null)
                    scopes.addAll(leftEyeScopes);
            }
            if (!CollectionUtils.isEmpty(skinData.rightBlackEyePathPoints)) {
                List<List<LocationF>> rightEyeScopes = pathsToScopes(
                        skinData.rightBlackEyePathPoints, frameWidth, frameHeight);
                if (rightEyeScopes != null)
                    scopes.addAll(rightEyeScopes);
            }
            question.scope = scopes;
            if (!CollectionUtils.isEmpty(question.subQuestions))
                param.skinQuestions.add(question);
        }

        // The dd question wraps acne and acne-mark sub-questions. buildFleckQuestion labels both
        // "sb", so the codes are overwritten here to dd003 and dd004. The dd question is added
        // only when at least one of them exists.
        if (!CollectionUtils.isEmpty(data.edgePoints)) {
            // buildPointQuestion removes points outside the face region from data.edgePoints
            // itself, so that list is smaller after this call.
            BeautyAnalysisParam.SkinQuestion ddQuestion = buildPointQuestion(data.edgePoints);
            if (ddQuestion != null) {
                ddQuestion.subQuestions = new ArrayList<>();
                BeautyAnalysisParam.SkinQuestion acne = buildFleckQuestion(skinData,
                        MTSkinData.FLECK_TYPE.fleck_pimple_acne, frameWidth, frameHeight);
                BeautyAnalysisParam.SkinQuestion acneMark = buildFleckQuestion(skinData,
                        MTSkinData.FLECK_TYPE.fleck_acne_mark, frameWidth, frameHeight);
                if (acne != null) {
                    acne.code = "dd003";
                    ddQuestion.subQuestions.add(acne);
                }
                if (acneMark != null) {
                    acneMark.code = "dd004";
                    ddQuestion.subQuestions.add(acneMark);
                }
                if (!CollectionUtils.isEmpty(ddQuestion.subQuestions))
                    param.skinQuestions.add(ddQuestion);
            }
        }

        // The wrinkle question is added whenever any of these flags is set. A sub-question's scope
        // can be an empty list when its flag is set but no path points were found.
        if (skinData.hasCrowFeedLeft
                || skinData.hasCrowFeedRight
                || skinData.hasWrinkleLeft
                || skinData.hasWrinkleRight
                || skinData.hasNasolabialFoldsRight
                || skinData.hasNasolabialFoldsLeft
                || skinData.hasForeHeadWrinkle) {
            BeautyAnalysisParam.SkinQuestion xwQuestion = new BeautyAnalysisParam.SkinQuestion();
            xwQuestion.code = "xw";
            xwQuestion.subQuestions = new ArrayList<>();
            if (skinData.hasCrowFeedLeft || skinData.hasCrowFeedRight) {
                BeautyAnalysisParam.SkinQuestion xw001 = new BeautyAnalysisParam.SkinQuestion();
                xw001.code = "xw001";
                xw001.scope = buildCrowFeetScopes(skinData, frameWidth, frameHeight);
                xwQuestion.subQuestions.add(xw001);
            }
            if (skinData.hasWrinkleLeft || skinData.hasWrinkleRight) {
                BeautyAnalysisParam.SkinQuestion xw004 = new BeautyAnalysisParam.SkinQuestion();
                xw004.code = "xw004";
                xw004.scope = buildEyeWrinkleScopes(skinData, frameWidth, frameHeight);
                xwQuestion.subQuestions.add(xw004);
            }
            if (skinData.hasForeHeadWrinkle) {
                BeautyAnalysisParam.SkinQuestion xw002 = new BeautyAnalysisParam.SkinQuestion();
                xw002.code = "xw002";
                xw002.scope = buildForeheadScopes(skinData, frameWidth, frameHeight);
                xwQuestion.subQuestions.add(xw002);
            }
            if (skinData.hasNasolabialFoldsLeft || skinData.hasNasolabialFoldsRight) {
                BeautyAnalysisParam.SkinQuestion xw003 = new BeautyAnalysisParam.SkinQuestion();
                xw003.code = "xw003";
                xw003.scope = buildNasolabialScopes(skinData, frameWidth, frameHeight);
                xwQuestion.subQuestions.add(xw003);
            }
            param.skinQuestions.add(xwQuestion);
        }
        // The pore model is set even when all four flags are false.
        BeautyAnalysisParam.PoreModel pore = new BeautyAnalysisParam.PoreModel();
        pore.setHasPoresLeftCheek(skinData.hasPoresLeftCheek);
        pore.setHasPoresBetweenBrow(skinData.hasPoresBetweenBrow);
        pore.setHasPoresForeHead(skinData.hasPoresForeHead);
        pore.setHasPoresRightCheek(skinData.hasPoresRightCheek);
        param.setPore(pore);
        // Spot locations pair contourPoints with flawLabels by index: contour point i is kept when
        // label i is fleck_spot. The loop expects flawLabels to have at least as many entries as
        // contourPoints.
        BeautyAnalysisParam.SkinQuestion spot = buildFleckQuestion(skinData, MTSkinData.FLECK_TYPE.fleck_spot,
                frameWidth, frameHeight);
        if (spot != null) {
            if (!CollectionUtils.isEmpty(data.contourPoints)
                    && skinData.flawRects.size() == skinData.flawLabels.size()) {
                spot.locations = new ArrayList<>();
                for (int i = 0; i < data.contourPoints.size(); i++) {
                    MTSkinData.FLECK_TYPE type = skinData.flawLabels.get(i);
                    if (type == MTSkinData.FLECK_TYPE.fleck_spot) {
                        BeautyAnalysisParam.SkinQuestion.Location location = new BeautyAnalysisParam.SkinQuestion.Location();
                        PointF point = data.contourPoints.get(i);
                        location.x = point.x;
                        location.y = point.y;
                        spot.locations.add(location);
                    }
                }
            }
            // The spot question is added even when the guard above skipped building locations.
            param.skinQuestions.add(spot);
        }

        // With models loaded, moles come straight from nevusRects; otherwise they come from flaw
        // rects labelled fleck_nevus. Both routes give a "zhi" question, or null when no rects are
        // found.
        BeautyAnalysisParam.SkinQuestion mole = null;
        if (data.modelsLoaded) {
            mole = buildNevusQuestion(skinData, frameWidth, frameHeight);
        } else {
            mole = buildMoleQuestion(skinData, frameWidth, frameHeight);
        }
        if (mole != null) {
            param.skinQuestions.add(mole);
        }

        BeautyAnalysisParam.SkinQuestion rosacea = buildRosaceaQuestion(skinData, frameWidth, frameHeight);
        if (rosacea != null) {
            param.skinQuestions.add(rosacea);
        }
        return param;
    }

    /**
     * Returns null when no region flag is set. scope and areaLevels grow together in the order
     * chin, nose, left cheek, right cheek, forehead, so entry i of one matches entry i of the
     * other. Area levels are left unset.
     */
    private BeautyAnalysisParam.SkinQuestion buildRosaceaQuestion(
            MTSkinData skinData,
            int frameWidth,
            int frameHeight) {
        if (!skinData.hasRosaceaChin
                && !skinData.hasRosaceaForehead
                && !skinData.hasRosaceaLeftcheek
                && !skinData.hasRosaceaNose
                && !skinData.hasRosaceaRightcheek) return null;
        BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
        question.code = "cc";
        question.areaLevels = new ArrayList<>();
        question.scope = new ArrayList<>();
        if (skinData.hasRosaceaChin) {
            question.scope.add(rectToLocations(skinData.rosaceaChinRect, frameWidth, frameHeight));
            BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
            area.area = "chin";
            question.areaLevels.add(area);
        }
        if (skinData.hasRosaceaNose) {
            question.scope.add(rectToLocations(skinData.rosaceaNoseRect, frameWidth, frameHeight));
            BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
            area.area = "nose";
            question.areaLevels.add(area);
        }
        if (skinData.hasRosaceaLeftcheek) {
            question.scope.add(rectToLocations(skinData.rosaceaLeftcheekRect, frameWidth, frameHeight));
            BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
            area.area = "left";
            question.areaLevels.add(area);
        }
        if (skinData.hasRosaceaRightcheek) {
            question.scope.add(rectToLocations(skinData.rosaceaRightcheekRect, frameWidth, frameHeight));
            BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
            area.area = "right";
            question.areaLevels.add(area);
        }
        if (skinData.hasRosaceaForehead) {
            question.scope.add(rectToLocations(skinData.rosaceaForeheadRect, frameWidth, frameHeight));
            BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
            area.area = "head";
            question.areaLevels.add(area);
        }
        return question;
    }

    /**
     * Each edge is scaled on its own: a value at or below 1 is kept as already normalized, and a
     * larger one is divided by the frame width or height. The results are written back into the
     * RectF. Example: left 320 with width 640 gives 0.5, and top 0.2 stays 0.2. Corners come out
     * as top-left, top-right, bottom-right, bottom-left.
     */
    private List<LocationF> rectToLocations(RectF rect, int frameWidth, int frameHeight) {
        List<LocationF> points = new ArrayList<>();
        rect.left = (rect.left <= 1) ? rect.left : rect.left / (1f * frameWidth);
        rect.right = (rect.right <= 1) ? rect.right : rect.right / (1f * frameWidth);
        rect.top = (rect.top <= 1) ? rect.top : rect.top / (1f * frameHeight);
        rect.bottom = (rect.bottom <= 1) ? rect.bottom : rect.bottom / (1f * frameHeight);
        points.add(new LocationF(rect.left, rect.top));
        points.add(new LocationF(rect.right, rect.top));
        points.add(new LocationF(rect.right, rect.bottom));
        points.add(new LocationF(rect.left, rect.bottom));
        return points;
    }

    private BeautyAnalysisParam.SkinQuestion buildNevusQuestion(MTSkinData skinData, int frameWidth, int frameHeight) {
        return buildRectQuestion(skinData.nevusRects, frameWidth, frameHeight);
    }

    /**
     * Returns null for a null or empty list; otherwise it returns a "zhi" question whose number is
     * the rect count.
     */
    private BeautyAnalysisParam.SkinQuestion buildRectQuestion(ArrayList<RectF> rects, int frameWidth, int frameHeight) {
        if (CollectionUtils.isEmpty(rects))
            return null;

        BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
        question.code = "zhi";
        question.number = rects.size();
        question.scope = rectsToScopes(rects, frameWidth, frameHeight);
        return question;
    }

    private BeautyAnalysisParam.SkinQuestion buildMoleQuestion(MTSkinData skinData, int frameWidth, int frameHeight) {
        // When the flaw lists are missing or differ in size, getFlawRectsByType returns null, and
        // buildRectQuestion then returns null too.
        ArrayList<RectF> moles = getFlawRectsByType(skinData, MTSkinData.FLECK_TYPE.fleck_nevus);
        return buildRectQuestion(moles, frameWidth, frameHeight);
    }

    /**
     * Pairs flawRects with flawLabels by index. Returns null unless both exist and have equal
     * size, and returns an empty list when no label matches.
     */
    private ArrayList<RectF> getFlawRectsByType(MTSkinData skinData, MTSkinData.FLECK_TYPE type) {
        if (skinData.flawRects == null
                || skinData.flawLabels == null
                || skinData.flawRects.size() != skinData.flawLabels.size())
            return null;
        ArrayList<RectF> rects = new ArrayList<>();
        for (int i = 0; i < skinData.flawRects.size(); i++) {
            MTSkinData.FLECK_TYPE actual = skinData.flawLabels.get(i);
            if (type == actual) {
                rects.add(skinData.flawRects.get(i));
            }
        }
        return rects;
    }

    /**
     * Returns null when data is null, when flawRects is empty, or when no label matches. Labels
     * are walked by index, and a match is kept only while a rect exists at that index, so labels
     * beyond the end of flawRects are ignored. The code is set to "sb", and callers may overwrite
     * it.
     */
    private BeautyAnalysisParam.SkinQuestion
    buildFleckQuestion(MTSkinData data, MTSkinData.FLECK_TYPE type, int frameWidth, int frameHeight) {
        if (data == null
                || CollectionUtils.isEmpty(data.flawRects))
            return null;
        ArrayList<RectF> rects = new ArrayList<>();
        int flawSize = data.flawLabels.size();
        for (int i = 0; i < flawSize; i++) {
            if (type == data.flawLabels.get(i) && i < data.flawRects.size()) {
                rects.add(data.flawRects.get(i));
            }
        }
        if (!rects.isEmpty()) {
            BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
            question.code = "sb";
            question.number = rects.size();
            question.scope = rectsToScopes(rects, frameWidth, frameHeight);
            return question;
        }
        return null;
    }

    /**
     * Joins the left and right path scopes. Returns an empty list, not null, when neither side has
     * points.
     */
    private List<List<LocationF>> buildCrowFeetScopes(MTSkinData data, int frameWidth,
                                                      int frameHeight) {
        List<List<LocationF>> scopes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data.leftCrowFeedPathPoints)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.leftCrowFeedPathPoints, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        if (!CollectionUtils.isEmpty(data.rightCrowFeedPathPoints)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.rightCrowFeedPathPoints, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        return scopes;
    }

    /**
     * Same left-then-right merge as the crow's-feet scopes, here for the nasolabial fold paths.
     */
    private List<List<LocationF>> buildNasolabialScopes(MTSkinData data, int frameWidth,
                                                        int frameHeight) {
        List<List<LocationF>> scopes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data.leftNasolabialFoldsPath)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.leftNasolabialFoldsPath, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        if (!CollectionUtils.isEmpty(data.rightNasolabialFoldsPath)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.rightNasolabialFoldsPath, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        return scopes;
    }

    /**
     * Covers only the forehead paths and gives an empty list when there are none.
     */
    private List<List<LocationF>> buildForeheadScopes(MTSkinData data, int frameWidth,
                                                      int frameHeight) {
        List<List<LocationF>> scopes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data.foreHeadWrinklePathPoints)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.foreHeadWrinklePathPoints, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        return scopes;
    }

    /**
     * Same left-then-right merge, here for the eye wrinkle paths.
     */
    private List<List<LocationF>> buildEyeWrinkleScopes(MTSkinData data, int frameWidth,
                                                        int frameHeight) {
        List<List<LocationF>> scopes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data.leftEyeWrinklePathPoints)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.leftEyeWrinklePathPoints, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        if (!CollectionUtils.isEmpty(data.rightEyeWrinklePathPoints)) {
            List<List<LocationF>> pathLocations = pathsToScopes(
                    data.rightEyeWrinklePathPoints, frameWidth, frameHeight);
            if (pathLocations != null)
                scopes.addAll(pathLocations);
        }
        return scopes;
    }

    /**
     * Returns null for a null or empty list, and null rects are skipped. A zero frame size is
     * replaced by 1 so the division is never by zero. Each edge above 1 is divided by its frame
     * dimension and the others are kept. Example with width 400 and height 800: left 100, top 0.2,
     * right 300, bottom 400 become 0.25, 0.2, 0.75, 0.5. The RectF objects are changed in place.
     */
    private List<List<LocationF>> rectsToScopes(ArrayList<RectF> rects, int frameWidth,
                                                int frameHeight) {
        if (CollectionUtils.isEmpty(rects))
            return null;
        if (frameWidth == 0)
            frameWidth = 1;
        if (frameHeight == 0)
            frameHeight = 1;
        List<List<LocationF>> scopes = new ArrayList<>();
        for (int i = 0; i < rects.size(); i++) {
            RectF rectF = rects.get(i);
            if (rectF != null) {
                ArrayList<LocationF> locations = new ArrayList<>();
                // coordinates above 1 are in pixels and get normalized by the frame size
                int fromX = (rectF.left > 1) ? frameWidth : 1;
                int fromY = (rectF.top > 1) ? frameHeight : 1;
                int toX = (rectF.right > 1) ? frameWidth : 1;
                int toY = (rectF.bottom > 1) ? frameHeight : 1;
                rectF.left /= fromX;
                rectF.right /= toX;
                rectF.top /= fromY;
                rectF.bottom /= toY;
                LocationF location1 = new LocationF(rectF.left, rectF.top);
                LocationF location2 = new LocationF(rectF.right, rectF.top);
                LocationF location3 = new LocationF(rectF.right, rectF.bottom);
                LocationF location4 = new LocationF(rectF.left, rectF.bottom);
                locations.add(location1);
                locations.add(location2);
                locations.add(location3);
                locations.add(location4);
                scopes.add(locations);
            }
        }
        return scopes;
    }

    /**
     * Returns null when pathPoints is empty. Each non-empty sub-path becomes one location list and
     * empty ones are dropped, so the result can be shorter than the input.
     */
    private List<List<LocationF>> pathsToScopes(ArrayList<ArrayList<PointF>> pathPoints,
                                                int frameWidth, int frameHeight) {
        if (frameWidth == 0)
            frameWidth = 1;
        if (frameHeight == 0)
            frameHeight = 1;
        if (CollectionUtils.isEmpty(pathPoints))
            return null;
        List<List<LocationF>> pathScopes = new ArrayList<>();
        for (int i = 0; i < pathPoints.size(); i++) {
            List<PointF> subPathPoints = pathPoints.get(i);
            if (!CollectionUtils.isEmpty(subPathPoints)) {
                // long paths are converted differently from short ones
                if (subPathPoints.size() > POINT_THRESHOLD) {
                    List<LocationF> subPathScopes = LocationUtils.toReducedLocations(subPathPoints, frameWidth, frameHeight);
                    pathScopes.add(subPathScopes);
                } else {
                    List<LocationF> subPathScopes = LocationUtils.toLocations(subPathPoints, frameWidth, frameHeight);
                    pathScopes.add(subPathScopes);
                }
            }
        }
        return pathScopes;
    }

    /**
     * Filters the caller's list in place first. If no points survive, the question is still
     * returned with code "dd" but without locations or number.
     */
    private BeautyAnalysisParam.SkinQuestion buildPointQuestion(List<PointF> edgePoints) {
        filterPointsInFaceRegion(edgePoints);
        BeautyAnalysisParam.SkinQuestion question = new BeautyAnalysisParam.SkinQuestion();
        question.code = "dd";
        if (!CollectionUtils.isEmpty(edgePoints)) {
            question.locations = new ArrayList<>();
            for (int i = 0; i < edgePoints.size(); i++) {
                BeautyAnalysisParam.SkinQuestion.Location location = new BeautyAnalysisParam.SkinQuestion.Location();
                PointF point = edgePoints.get(i);
                location.x = point.x;
                location.y = point.y;
                question.locations.add(location);
            }
            question.number = question.locations.size();
            if (question.number == 0)
                return null;
        }
        return question;
    }

    /**
     * Drops every point outside a fixed rectangle from x 0.295 to 0.700 and y 0.228 to 0.77.
     * RectF.contains includes the left and top edges but not the right and bottom. Example: (0.5,
     * 0.5) stays and (0.1, 0.5) is removed. The list must support Iterator.remove.
     */
    private void filterPointsInFaceRegion(List<PointF> points) {

        RectF faceRegion = new RectF(0.295f, 0.228f, 0.700f, 0.77f);
        Iterator<PointF> iterator = points.iterator();
        while (iterator.hasNext()) {
            PointF point = iterator.next();
            if (!faceRegion.contains(point.x, point.y))
                iterator.remove();
        }
    }

    /**
     * Collects up to three sub-questions, in the order shadow (hyq002), pigment (hyq003), blood
     * vessel (hyq001). Each side's type and level lists are paired by index and used only when
     * both exist with equal size, left side first. Each pair adds an Area with that side and
     * level. A sub-question is returned only if it received at least one Area, so its code is set
     * whenever it is returned.
     */
    private List<BeautyAnalysisParam.SkinQuestion> buildEyeQuestions(MTSkinData data) {
        List<BeautyAnalysisParam.SkinQuestion> eyeQuestions = new ArrayList<>();
        List<MTSkinData.PANDAEYE_TYPE> leftTypes = data.leftBlackEyeType;
        List<MTSkinData.PANDAEYE_LEVEL> leftLevels = data.leftBlackEyeLevel;
        List<MTSkinData.PANDAEYE_TYPE> rightTypes = data.rightBlackEyeType;
        List<MTSkinData.PANDAEYE_LEVEL> rightLevels = data.rightBlackEyeLevel;

        BeautyAnalysisParam.SkinQuestion shadow = new BeautyAnalysisParam.SkinQuestion();
        BeautyAnalysisParam.SkinQuestion pigment = new BeautyAnalysisParam.SkinQuestion();
        BeautyAnalysisParam.SkinQuestion vessel = new BeautyAnalysisParam.SkinQuestion();

        if (leftLevels != null && leftTypes != null && leftLevels.size() == leftTypes.size())
            for (int i = 0; i < leftLevels.size(); i++) {
                MTSkinData.PANDAEYE_TYPE type = leftTypes.get(i);
                MTSkinData.PANDAEYE_LEVEL level = leftLevels.get(i);
                switch (type) {
                    case eye_shadow:
                        shadow.code = "hyq002";
                        addEyeArea(level, "left", shadow);
                        break;
                    case eye_pigment:
                        pigment.code = "hyq003";
                        addEyeArea(level, "left", pigment);
                        break;
                    case eye_bloodVessel:
                        vessel.code = "hyq001";
                        addEyeArea(level, "left", vessel);
                        break;
                    default:
                        break;
                }
            }
        if (rightLevels != null && rightTypes != null && rightLevels.size() == rightTypes.size()) {
            for (int i = 0; i < rightLevels.size(); i++) {
                MTSkinData.PANDAEYE_TYPE type = rightTypes.get(i);
                MTSkinData.PANDAEYE_LEVEL level = rightLevels.get(i);
                switch (type) {
                    case eye_shadow:
                        shadow.code = "hyq002";
                        addEyeArea(level, "right", shadow);
                        break;
                    case eye_pigment:
                        pigment.code = "hyq003";
                        addEyeArea(level, "right", pigment);
                        break;
                    case eye_bloodVessel:
                        vessel.code = "hyq001";
                        addEyeArea(level, "right", vessel);
                        break;
                    default:
                        break;
                }
            }

        }
        if (!CollectionUtils.isEmpty(shadow.areaLevels))
            eyeQuestions.add(shadow);
        if (!CollectionUtils.isEmpty(pigment.areaLevels))
            eyeQuestions.add(pigment);
        if (!CollectionUtils.isEmpty(vessel.areaLevels))
            eyeQuestions.add(vessel);
        return eyeQuestions;
    }

    /**
     * areaLevels is created on first use, so a question that never gets an area keeps it null, and
     * buildEyeQuestions treats null as empty.
     */
    private void
    addEyeArea(MTSkinData.PANDAEYE_LEVEL level, String side,
               BeautyAnalysisParam.SkinQuestion question) {
        BeautyAnalysisParam.SkinQuestion.Area area = new BeautyAnalysisParam.SkinQuestion.Area();
        if (question.areaLevels == null) {
            question.areaLevels = new ArrayList<>();
        }
        area.area = side;
        area.level = levelToCode(level);
        question.areaLevels.add(area);
    }

    /**
     * Moderate maps to 2, Serious to 3, and every other level to 1.
     */
    private int levelToCode(MTSkinData.PANDAEYE_LEVEL level) {
        int result = 1;
        switch (level) {
            case PE_LEVEL_Moderate:
                result = 2;
                break;
            case PE_LEVEL_Serious:
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only delegates to RequestManager; the report calls it works on are the ones registered
     * through addCall in clearCalls.
     */
    @Override public void cancelAll() {
        super.cancelAll();
    }

    /**
     * Sends param in its current state as the skin report request and registers the Call with
     * addCall. The callback calls onError when an error is present and onReport with the data
     * otherwise, and skips both if no listener is set.
     */
    private void clearCalls() {
        Call<RetrofitResult<LanvaVoReportVO>> uploadCall = reportService.uploadSkinReport(param);
        uploadCall.enqueue(new ApiCallback<LanvaVoReportVO>() {
            @Override public void onResult(LanvaVoReportVO data, RetrofitException error) {
                if (error != null) {
                    if (listener != null)
                        listener.onError();
                } else {
                    if (listener != null)
                        listener.onReport(data);
                }
            }
        });
        addCall(uploadCall);
    }
}
