/*
 * Stand-in for material-intro-screen's slide builder (not served).
 */
package agency.tango.materialintroscreen;

public class SlideFragmentBuilder {
    private final Slide slide = new Slide();

    /** Background colour resource. */
    public SlideFragmentBuilder backgroundColor(int backgroundColor) {
        slide.backgroundColor = backgroundColor;
        return this;
    }

    /** Colour resource of the slide's buttons. */
    public SlideFragmentBuilder buttonsColor(int buttonsColor) {
        slide.buttonsColor = buttonsColor;
        return this;
    }

    /** Image resource. */
    public SlideFragmentBuilder image(int image) {
        slide.image = image;
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        slide.title = title;
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        slide.description = description;
        return this;
    }

    /**
     * Returns a plain Slide, unlike the library, whose builder returns a slide fragment.
     */
    public Slide build() {
        return slide;
    }
}
