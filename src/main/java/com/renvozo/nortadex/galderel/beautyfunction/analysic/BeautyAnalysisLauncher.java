/*
 * Holds one SkinAnalyzer, chosen at construction by isDevImg, and drives it through ThreadUtils:
 * stop() submits a task that runs analyzer.analyze(), and start() removes that task, sets the
 * analyzer's cancelled flag and releases it.
 */
package com.renvozo.nortadex.galderel.beautyfunction.analysic;

import android.content.Context;

import app.thread.ThreadUtils;

public class BeautyAnalysisLauncher {

    /**
     * One shared instance, so the remove() in start() matches what stop() submitted.
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            analyzer.analyze();
        }
    };

    private SkinAnalyzer analyzer;

    public BeautyAnalysisLauncher(Context context, boolean isDevImg, String path, SkinAnalyzer.AnalysisCallback callback) {
        if (isDevImg) {
            analyzer = new DeepLearningSkinAnalysis(context, path, callback);
        } else {
            analyzer = new DeepSkinAnalyzer(context, path, callback);
        }
    }

    public void start() {
        ThreadUtils.remove(stopTask);
        analyzer.cancelled = true;
        analyzer.release();
    }

    public void stop() {
        ThreadUtils.execute(stopTask);
    }

}
