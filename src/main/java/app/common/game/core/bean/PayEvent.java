package app.common.game.core.bean;

/**
 * Posted after a VIP purchase.
 */
public class PayEvent {
    public boolean success;

    public PayEvent(boolean success) {
        this.success = success;
    }
}
