/*
 * Stand-in for material-intro-screen's view translation (not served): it is handed each page
 * view as it is shown, with the fraction of it that is on screen.
 */
package agency.tango.materialintroscreen.animations;

import android.view.View;

public interface IViewTranslation {
    void translate(View page, float visibleFraction);
}
