/*
 * Part of the material-intro-screen stand-in: the translation the view pager's page is handed as
 * it comes on screen.
 */
package agency.tango.materialintroscreen.animations;

public class ViewTranslationWrapper {
    public IViewTranslation enterTranslation;

    public void setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
    }
}
