/*
 * Lets the engine pull the job count, job keys and filled parameters from its delegate, and push
 * progress, per-job results and overall status back. Each job is addressed by jobIndex and each
 * worker by threadIndex.
 */
package com.alvilor.espider;

import java.util.HashMap;

/**
 * Callbacks the engine makes into its delegate (set through Engine.setInterface).
 */
public interface EngineInterface {
    /**
     * Number of jobs the delegate has queued.
     */
    int numberOfJobInEngine(Engine engine);

    /**
     * The module keys (country, organization, suborganization, code) of a job; null when there is
     * no job at jobIndex.
     */
    HashMap<String, String> engineGetJob(Engine engine, int jobIndex);

    /**
     * Fills the engine's template JSON (loginInfo, paramInfo, paramExtInfo) for a job.
     */
    String engineGetParam(Engine engine, int threadIndex, int jobIndex, String requireJson, boolean synchronous);

    /**
     * status takes Engine.JobStatus values.
     */
    void engineJobStatus(Engine engine, int threadIndex, int jobIndex, int status);

    /**
     * Reports progress of one job, addressed by the same thread and job indexes as
     * engineJobStatus.
     */
    void engineJobPercent(Engine engine, int threadIndex, int jobIndex, int percent);

    /**
     * error is zero on success; its low 16 bits hold the error code.
     */
    void engineResult(Engine engine, int threadIndex, int jobIndex, int error, String userError, String errorMessage, String resultJson);

    /**
     * status takes Engine.Status values; SE_ENGINE_STATUS_IDLE means every job has finished.
     */
    void engineStatus(Engine engine, int status);

    /**
     * Carries no thread or job index, so it reports errors outside any single job.
     */
    void engineSystemError(Engine engine, int error, String errorMessage);
}
