/*
 * Part of the material-intro-screen stand-in: what one slide shows.
 */
package agency.tango.materialintroscreen;

public class Slide {
    int backgroundColor;
    int buttonsColor;
    int image;
    String title;
    String description;
}
