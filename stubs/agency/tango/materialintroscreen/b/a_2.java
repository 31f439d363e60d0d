/*
 * Stand-in for material-intro-screen's page transformer (not served): it is handed each page
 * view as it is shown, with the fraction of it that is on screen.
 */
package agency.tango.materialintroscreen.b;

import android.view.View;

public interface a_2 {
    void a(View page, float visibleFraction);
}
