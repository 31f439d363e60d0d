/*
 * Part of the material-intro-screen stand-in: the pager that holds the shown slide.
 */
package agency.tango.materialintroscreen;

public class Pager {
    agency.tango.materialintroscreen.b.a_2 transformer;

    /** Sets the page transformer. */
    public void a(agency.tango.materialintroscreen.b.a_2 transformer) {
        this.transformer = transformer;
    }
}
