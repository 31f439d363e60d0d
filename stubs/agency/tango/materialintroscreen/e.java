/*
 * Stand-in for material-intro-screen's slide builder (not served).
 */
package agency.tango.materialintroscreen;

public class e {
    private final Slide slide = new Slide();

    /** Background colour resource. */
    public e a(int backgroundColor) {
        slide.backgroundColor = backgroundColor;
        return this;
    }

    /** Colour resource of the slide's buttons. */
    public e b(int buttonsColor) {
        slide.buttonsColor = buttonsColor;
        return this;
    }

    /** Image resource. */
    public e c(int image) {
        slide.image = image;
        return this;
    }

    public e a(String title) {
        slide.title = title;
        return this;
    }

    public e b(String description) {
        slide.description = description;
        return this;
    }

    public Slide a() {
        return slide;
    }
}
