package tutorial;

// SKELETON: filled by the main-screen work.
public class TutorialConfig {
    public void setDelay(long delay) {
    }
}
