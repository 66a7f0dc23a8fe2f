/*
 * Turns a skin report value object into a FacePoints annotation model for drawing on a face image.
 * buildReport fills two point lists and the gender, image and time fields, then builds a label for
 * each problem. Each label gets a start/end PointPair: the anchor point picks one of six region
 * layouts, and the problem code picks a code group inside that layout. Each group yields constant
 * coordinates in the 0–1 range or a curve from CurveFactory. Two public filters split ability
 * entries by their detected flag. All methods are static and share no state.
 */
package app.curve;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoRelateAbilityVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.Location;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告书数据适配器
 */
public class SkinReportConverter {

    /**
     * Sub-problem categories produced by resolveSubProblemType and passed to normalizeCode.
     * normalizeCode rewrites a code only for 2 and 3, so LEVEL_ONE and the 0 used for problems
     * without sub-types leave the code unchanged.
     */
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;

    /**
     * 把数据转化成注解数据对象
     *
     * @param skinReport 肤质报告
     * @return 肤质报告数据模型
     */
    public static FacePoints buildReport(@NonNull LanvaVoReportVO skinReport) {
        // appendProblems reads getAnchorPoint and getFeatureState from this same report, so any
        // setter those getters depend on must run before the label pass; the point lists, type and
        // name are set first for that reason.
        FacePoints report = new FacePoints();
        // Both point collectors call size() on the problem list without a null check, so
        // getExistProblems must not return null here, even though appendProblems guards against an
        // empty list later.
        report.setUpperPoints(collectSubProblemPoints(skinReport.getExistProblems()));
        // Either point list may end up null when no problem with a matching code is found.
        report.setLowerPoints(getProblemPoints(skinReport.getExistProblems()));
        report.setType(skinReport.getGender());
        report.setName(skinReport.getFaceUrl());
        report.setLabels(appendProblems(new ArrayList<FacePoints.Label>(), report, skinReport));
        report.setTimestamp(skinReport.getCreatedTime());
        return report;
    }

    /**
     * 补充肤质报告的文字注解
     *
     * @param labels            注解列表
     * @param report            注解数据
     * @param skinReport        肤质报告数据
     */
    private static List<FacePoints.Label> appendProblems(List<FacePoints.Label> labels, FacePoints report, LanvaVoReportVO skinReport) {
        // Labels are appended to the caller's list, and that same list is returned, so a non-empty
        // list passed in keeps its earlier entries ahead of the new ones.
        List<LanvaVoReportProblemVO> problems = skinReport.getExistProblems();
        if (CollectionUtils.isEmpty(problems)) {
            return labels;
        }
        // One region index serves every problem in the report; selectPointConfig maps 1 to 6 to a
        // layout, and any other value falls back to the first layout.
        int index = FaceRegions.getRegionIndex(report.getAnchorPoint());
        // Shared label for every problem that takes the merged branch below. It stays null until
        // the first such problem, is created and added once, and later merged problems overwrite
        // parts of it instead of adding new labels.
        FacePoints.Label mixingOption = null;
        for (int i = 0; i < problems.size(); ++i) {
            LanvaVoReportProblemVO problem = problems.get(i);
            if (problem == null) {
                continue;
            }
            FacePoints.Label option = new FacePoints.Label();
            // Only a problem whose code matches the literal gets a real sub-type from its
            // sub-problems; every other problem passes 0, which normalizeCode treats as no
            // rewrite.
            int subProblemType = "".equals(problem.getCode())
                    ? resolveSubProblemType(problem) : 0;
            PointPair pointCfg = selectPointConfig(index, report, problem, subProblemType);
            // Every buildConfig method returns a new PointPair unless it delegates to
            // CurveFactory, so a null here can only come from a curve lookup; the problem is then
            // dropped without a label.
            if (pointCfg == null) {
                continue;
            }
            // A code that matches no group leaves both points unset, and a curve may lack a point.
            // Such problems are logged by code and skipped, so a label never holds a half-built
            // position.
            if (pointCfg.end == null || pointCfg.start == null) {
                Debug.log("", "" + problem.getCode());
                continue;
            }
            // Chooses between a standalone label per problem and the single merged label held in
            // mixingOption.
            if (!("".equals(problem.getCode())
                    || "".equals(problem.getCode()))) {
                option.setOffset(pointCfg.end);
                option.setIconUrl(problem.getCode());
                option.setStyle(problem.getDeductedScore());
                // The level name is prefixed only when a level object exists and the code passes
                // both checks; otherwise the title is just the problem name.
                String level = problem.getLevel() != null
                        && !"".equals(problem.getCode())
                        && !"".equals(problem.getCode()) ?
                        problem.getLevel().getCurrentLevelName() : "";
                option.setTitle(level + problem.getName());
                if ("".equals(problem.getCode())
                        || "".equals(problem.getCode())) {
                    option.setDescription(problem.getSubProblem());
                }
                option.setPosition(pointCfg);
                // A standalone label is fully built but kept only when the style set from the
                // deducted score is nonzero, so a problem with a zero deduction adds nothing.
                if (option.getStyle() != 0) {
                    labels.add(option);
                }
            } else {
                if (mixingOption == null) {
                    mixingOption = new FacePoints.Label();
                    // The merged label goes into the list before its fields are set. The list
                    // holds the reference, so later writes still show up, and the label keeps the
                    // slot of the first merged problem. It is not subject to the nonzero-style
                    // check.
                    labels.add(mixingOption);
                    mixingOption.setOffset(pointCfg.end);
                    mixingOption.setIconUrl(problem.getCode());
                    mixingOption.setStyle(problem.getDeductedScore());
                    String level = problem.getLevel() != null && !"".equals(problem.getCode()) ?
                            problem.getLevel().getCurrentLevelName() : "";
                    mixingOption.setTitle(level + problem.getName());
                    mixingOption.setDescription(problem.getSubProblem());
                    mixingOption.setPosition(pointCfg);
                } else {
                    // Each later merged problem moves the shared label's offset and position to
                    // its own points, records its score as rank and its title as link, and clears
                    // the description. The label ends up with the first problem's title and style
                    // but the last problem's position, rank and link.
                    mixingOption.setOffset(pointCfg.end);
                    mixingOption.setIconUrl("");
                    mixingOption.setRank(problem.getDeductedScore());
                    String level = problem.getLevel() != null && !"".equals(problem.getCode()) ?
                            problem.getLevel().getCurrentLevelName() : "";
                    mixingOption.setLink(level + problem.getName());
                    mixingOption.setSubtitle("");
                    mixingOption.setDescription(null);
                    mixingOption.setPosition(pointCfg);
                }
            }
        }
        return labels;
    }

    /**
     * 收集所有与肤质问题相关的定位点
     *
     * @param problems 所有的肤质问题
     * @return 发现的相关问题定位点
     */
    private static List<PointF> collectSubProblemPoints(List<LanvaVoReportProblemVO> problems) {
        // Stops at the first non-null problem whose code matches; problems are not merged across
        // the list, and null is returned when none matches.
        for (int i = 0; i < problems.size(); ++i) {
            LanvaVoReportProblemVO problem = problems.get(i);
            if (problem == null || !("".equals(problem.getCode()))) {
                continue;
            }
            // The problem's own locations win. Only when they are empty are sub-problem locations
            // pooled: two sub-problems with 2 and 3 locations give up to 5 points before toPointFs
            // filters them.
            if (!CollectionUtils.isEmpty(problem.getLocations())) {
                return toPointFs(problem.getLocations());
            } else {
                List<Location> locations = new ArrayList<>();
                // The loop condition re-reads getSubProblems on each pass, so a null sub-problem
                // list ends the loop at once and yields an empty list rather than null.
                for (int j = 0; problem.getSubProblems() != null && j < problem.getSubProblems().size(); ++j) {
                    // Null sub-problems are skipped, and sub-problems with empty or null locations
                    // add nothing.
                    List<Location> subLocations = problem.getSubProblems().get(j) == null
                            ? null : problem.getSubProblems().get(j).getLocations();
                    if (!CollectionUtils.isEmpty(subLocations)) {
                        locations.addAll(subLocations);
                    }
                }
                return toPointFs(locations);
            }
        }
        return null;
    }

    /**
     * 获取图片定位点
     *
     * @param problems 所有的肤质问题
     * @return 图片定位点位置坐标数据
     */
    private static List<PointF> getProblemPoints(List<LanvaVoReportProblemVO> problems) {
        // Returns the locations of the first matching problem, even when it has none; null comes
        // back when nothing matches or when that problem's locations are null.
        for (int i = 0; i < problems.size(); ++i) {
            LanvaVoReportProblemVO problem = problems.get(i);
            if (problem != null && "".equals(problem.getCode())) {
                return toPointFs(problem.getLocations());
            }
        }
        return null;
    }

    /**
     * 转换定位点
     *
     * @param points 定位点位置坐标
     * @return 转换过的定位点位置坐标
     */
    private static List<PointF> toPointFs(List<Location> points) {
        // A null list stays null so callers can tell "no data" from an empty result; an empty list
        // yields a new empty list.
        if (points == null) {
            return null;
        }
        List<PointF> pointFs = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            Location point = points.get(i);
            // Each location is read through its x and y fields, so a null entry in the list throws
            // here.
            PointF pf = new PointF(point.x, point.y);
            int index = FaceRegions.getRegionIndex(pf);
            // Points whose region index is 0 are dropped. Four locations where one maps to index 0
            // yield three points, so the result can be shorter than the input.
            if (index != 0) {
                pointFs.add(pf);
            }
        }
        return pointFs;
    }

    /**
     * 获取具体肤质问题类别
     *
     * @param problem 肤质问题
     * @return 问题类别 1, 2 或 3
     */
    private static int resolveSubProblemType(LanvaVoReportProblemVO problem) {
        List<LanvaVoReportProblemVO> subProblems = problem.getSubProblems();
        // A problem without sub-problems counts as the first category.
        if (CollectionUtils.isEmpty(subProblems)) {
            return LEVEL_ONE;
        }
        // Checks run in a fixed order and the first hit wins: a list holding codes from both the
        // first and the second group still yields LEVEL_ONE. A list matching none of the codes
        // also falls back to LEVEL_ONE.
        if (containsCode("", subProblems)
                || containsCode("", subProblems)
                || containsCode("", subProblems)) {
            return LEVEL_ONE;
        } else if (containsCode("", subProblems)) {
            return LEVEL_TWO;
        } else if (containsCode("", subProblems)) {
            return LEVEL_THREE;
        }
        return LEVEL_ONE;
    }

    /**
     * 判断问题是否包含某些问题
     */
    private static boolean containsCode(String sample, List<LanvaVoReportProblemVO> problems) {
        // Null entries are skipped. The comparison calls equals on the sample, so a null code on
        // an entry is just a non-match, but the sample itself must be non-null.
        for (int i = 0; i < problems.size(); ++i) {
            if (problems.get(i) == null) {
                continue;
            }
            String code = problems.get(i).getCode();
            if (sample.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得肤质问题在图片中的定位、引导两个关键点配置
     *
     * @param location 问题位置索引（1 到 6）
     * @param report   肤质问题注解数据
     * @param problem  肤质问题
     * @param type     问题类别
     * @return 肤质问题在图片中的定位、引导两个关键点配置
     */
    private static PointPair selectPointConfig(final int location,
                                               final FacePoints report,
                                               final LanvaVoReportProblemVO problem,
                                               final int type) {
        // Region indices do not map to builders in order: 2 goes to buildConfig4, 3 to
        // buildConfig2, 4 to buildConfig5 and 5 to buildConfig3. Builders 1 to 3 place end points
        // at x from about 0.23 to 0.29 and use getCurve. Builders 4 to 6 use x from about 0.71 to
        // 0.73 and getCurveAlt.
        switch (location) {
            case 1:
                return buildConfig1(problem, report, type);
            case 2:
                return buildConfig4(problem, report, type);
            case 3:
                return buildConfig2(problem, report, type);
            case 4:
                return buildConfig5(problem, report, type);
            case 5:
                return buildConfig3(problem, report, type);
            case 6:
                return buildConfig6(problem, report, type);
            default:
                return buildConfig1(problem, report, type);
        }
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig1(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        // A null code passes through normalizeCode unchanged and would then throw at hashCode, so
        // each problem reaching this builder must carry a non-null code.
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        // Two-step string switch: the hash picks a bucket and the equals check confirms it, so a
        // different string with the same hash still maps to -1. Group indices 0 to 10 feed the
        // next switch.
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        // Groups 0 and 1 start at the report's anchor point, group 2 starts at a fixed point (0.5,
        // 0.561), and groups 3 to 6 share one constant pair. Groups 7 to 10 get a curve. Index -1
        // falls through with both points null, which appendProblems logs and skips.
        switch (codeIndex) {
            case 0:
            case 1:
                facePoints.end = new PointF(0.274f, 0.183f);
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                facePoints.end = new PointF(0.282f, 0.706f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // In this layout start and end share y 0.471, so the guide runs horizontally from
                // x 0.319 out to 0.228.
                facePoints.end = new PointF(0.228f, 0.471f);
                facePoints.start = new PointF(0.319f, 0.471f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                // The curve is returned directly and the prepared PointPair is discarded. The
                // normalized code, not the raw one, selects the curve together with the report's
                // feature state.
                return CurveFactory.getCurve(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig2(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        // Same grouping as buildConfig1; only the coordinates for each group differ.
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
                facePoints.end = new PointF(0.267f, 0.484f);
                // Only this builder and buildConfig5 set handleSize, and only for groups 0 and 1;
                // every other case leaves the PointPair default.
                facePoints.handleSize = 0;
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                facePoints.end = new PointF(0.286f, 0.726f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // Unlike buildConfig1, the end (y 0.218) sits well above the start (y 0.463), so
                // the guide runs diagonally upward.
                facePoints.end = new PointF(0.228f, 0.218f);
                facePoints.start = new PointF(0.311f, 0.463f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                // Left-side layouts use getCurve; the mirrored right-side builders use getCurveAlt
                // instead.
                return CurveFactory.getCurve(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig3(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
                // The anchor-linked end point sits low on the image at y 0.755, the lowest of the
                // left-side layouts.
                facePoints.end = new PointF(0.264f, 0.755f);
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                // The fixed start (0.5, 0.561) is shared by group 2 in all six layouts; only the
                // end point moves.
                facePoints.end = new PointF(0.256f, 0.508f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                facePoints.end = new PointF(0.258f, 0.327f);
                facePoints.start = new PointF(0.317f, 0.464f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                return CurveFactory.getCurve(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig4(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        // Same grouping as buildConfig1; only the coordinates for each group differ.
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
                // Mirrors buildConfig1 on the right side: the y values 0.183, 0.706 and 0.471
                // match, and x moves to about 0.71 to 0.73.
                facePoints.end = new PointF(0.73f, 0.183f);
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                facePoints.end = new PointF(0.71f, 0.706f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                facePoints.end = new PointF(0.724f, 0.471f);
                // Start and end again share y 0.471, but here the guide runs rightward from x
                // 0.677 to 0.724.
                facePoints.start = new PointF(0.677f, 0.471f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                // getCurveAlt is used here and in buildConfig5 and buildConfig6, as the right-side
                // counterpart of getCurve.
                return CurveFactory.getCurveAlt(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig5(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        // Same grouping as buildConfig1; only the coordinates for each group differ.
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
                // Right-side counterpart of buildConfig2, including the zeroed handleSize for
                // groups 0 and 1.
                facePoints.end = new PointF(0.73f, 0.484f);
                facePoints.handleSize = 0;
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                facePoints.end = new PointF(0.71f, 0.726f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                // The end at y 0.281 differs from buildConfig2's 0.218, so the two layouts are not
                // exact mirrors for groups 3 to 6.
                facePoints.end = new PointF(0.72f, 0.281f);
                facePoints.start = new PointF(0.687f, 0.464f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                return CurveFactory.getCurveAlt(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 构建注解位置配置点
     *
     * @param problem    肤质问题
     * @param report     注解数据
     * @param problemCfg 具体肤质问题类别
     * @return 注解位置配置点
     */
    private static PointPair buildConfig6(final LanvaVoReportProblemVO problem,
                                          final FacePoints report,
                                          final int problemCfg) {
        String code = problem.getCode();
        PointPair facePoints = new PointPair();
        // Same grouping as buildConfig1; only the coordinates for each group differ.
        String normalized = normalizeCode(code, problemCfg);
        // 按问题代码分组
        int codeIndex;
        switch (normalized.hashCode()) {
            case 3168:
                codeIndex = normalized.equals("") ? 9 : -1;
                break;
            case 3200:
                codeIndex = normalized.equals("") ? 0 : -1;
                break;
            case 3340:
                codeIndex = normalized.equals("") ? 2 : -1;
                break;
            case 3663:
                codeIndex = normalized.equals("") ? 1 : -1;
                break;
            case 3839:
                codeIndex = normalized.equals("") ? 5 : -1;
                break;
            case 103808:
                codeIndex = normalized.equals("") ? 10 : -1;
                break;
            case 114415314:
                codeIndex = normalized.equals("") ? 6 : -1;
                break;
            case 114415315:
                codeIndex = normalized.equals("") ? 8 : -1;
                break;
            case 114415316:
                codeIndex = normalized.equals("") ? 7 : -1;
                break;
            case 114415317:
                codeIndex = normalized.equals("") ? 3 : -1;
                break;
            case 114415318:
                codeIndex = normalized.equals("") ? 4 : -1;
                break;
            default:
                codeIndex = -1;
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
                // Right-side counterpart of buildConfig3, with y 0.755 and 0.508 for the first two
                // groups.
                facePoints.end = new PointF(0.733f, 0.755f);
                facePoints.start = report.getAnchorPoint();
                break;
            case 2:
                facePoints.end = new PointF(0.733f, 0.508f);
                facePoints.start = new PointF(0.5f, 0.561f);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                facePoints.end = new PointF(0.72f, 0.33f);
                // The start (0.677, 0.471) matches buildConfig4 rather than buildConfig5's (0.687,
                // 0.464).
                facePoints.start = new PointF(0.677f, 0.471f);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                return CurveFactory.getCurveAlt(report.getFeatureState(), normalized);
            default:
                break;
        }
        return facePoints;
    }

    /**
     * 标准化问题类别代码
     *
     * @param code            问题类别代码
     * @param problemCategory 问题类别
     * @return 标准的问题类别代码
     */
    static String normalizeCode(String code, int problemCategory) {
        // Only a code matching the literal is rewritten, and only for categories 2 and 3. Category
        // 1, the 0 passed for problems without sub-types, any other value, and a null code all
        // come back unchanged. The method has package access, so other classes in app.curve can
        // call it.
        if ("".equals(code)) {
            switch (problemCategory) {
                case 2:
                    code = "";
                    break;
                case 3:
                    code = "";
                    break;
                default:
                    break;
            }
        }
        return code;
    }

    // 只保留已被探测的问题
    public static List<PridaZoRelateAbilityVO> filterDetected(List<PridaZoRelateAbilityVO> indications) {
        // A new list is returned on every path, empty for null input, so callers never get null.
        // Null entries are dropped and input order is kept.
        List<PridaZoRelateAbilityVO> problems = new ArrayList<>();
        if (indications == null) {
            return problems;
        }
        for (int i = 0; i < indications.size(); ++i) {
            PridaZoRelateAbilityVO indication = indications.get(i);
            if (indication == null) {
                continue;
            }
            // Keeps only entries whose detected flag is set; filterUndetected keeps the rest, so
            // each non-null entry lands in exactly one of the two lists per call.
            if (indication.isDetectIndication()) {
                problems.add(indication);
            }
        }
        return problems;
    }

    // 只保留未被探测的问题
    public static List<PridaZoRelateAbilityVO> filterUndetected(List<PridaZoRelateAbilityVO> indications) {
        // Same contract as filterDetected: never null, null entries skipped, order kept.
        List<PridaZoRelateAbilityVO> problems = new ArrayList<>();
        if (indications == null) {
            return problems;
        }
        for (int i = 0; i < indications.size(); ++i) {
            PridaZoRelateAbilityVO indication = indications.get(i);
            if (indication == null) {
                continue;
            }
            // The negated check makes this the complement of filterDetected over the non-null
            // entries.
            if (!indication.isDetectIndication()) {
                problems.add(indication);
            }
        }
        return problems;
    }
}
