package app.notification;

import io.reactivex.Single;

/** Runs one build step: a failure counts against the step and ends the build as a build failure. */
public final class BuildStepAction {
    public final NotificationBuildProcess process;
    public final NotificationKey step;

    public BuildStepAction(NotificationBuildProcess process, NotificationKey step) {
        this.process = process;
        this.step = step;
    }

    @SuppressWarnings("unchecked")
    public <T> Single<T> run(Single<T> single) {
        return single.doOnError(e -> process.errorTracker.recordReason(process.message, step))
                .onErrorResumeNext(new ToFailureResult<>(this));
    }
}
