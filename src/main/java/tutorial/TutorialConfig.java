/*
 * Holds the milliseconds TutorialSequence.start waits before showing its first tip.
 */
package tutorial;

/**
 * Settings of a TutorialSequence: how long it waits before its first item shows.
 */
public class TutorialConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
