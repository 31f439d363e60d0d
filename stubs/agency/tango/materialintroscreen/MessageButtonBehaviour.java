/*
 * Stand-in for material-intro-screen's message button (not served): a slide's button label and
 * what tapping it runs.
 */
package agency.tango.materialintroscreen;

import android.view.View;

public class MessageButtonBehaviour {
    final View.OnClickListener listener;
    final String label;

    public MessageButtonBehaviour(View.OnClickListener listener, String label) {
        this.listener = listener;
        this.label = label;
    }
}
