// Stand-in for the Flutter engine's text input plugin: its view (a), input method manager (b),
// autofill manager (c), input target (e), client configuration (f), autofill id (g), editing
// state (h), pending restart (i), input connection (j) and client bounds (m).
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import channels.EditingState;
import channels.InputConfig;
import java.util.ArrayList;
import widget.TypedId;

public class j_2 {
	public final View a;
	public final InputMethodManager b;
	public final AutofillManager c;
	public TypedId e = new TypedId(1, 0, 2);
	public InputConfig f;
	public String g;
	public final Editable h = new Editable();
	public boolean i;
	public Object j;
	public Rect m;

	public j_2(View view) {
		a = view;
		b = view.getContext().getSystemService(InputMethodManager.class);
		c = view.getContext().getSystemService(AutofillManager.class);
	}

	// Takes the autofill id of the client's configuration.
	public void e(InputConfig config) {
		g = config == null ? null : config.getAutofill().getUniqueId();
	}

	// Tells autofill that the client's view was left.
	public void d() {
		if (c != null && g != null) {
			c.notifyViewExited(a, g.hashCode());
		}
	}

	// The client's editing state and those listening to it.
	public static class Editable {
		public EditingState state;
		public final ArrayList<Object> listeners = new ArrayList<>();

		public void e(Object listener) {
			listeners.remove(listener);
		}
	}
}
