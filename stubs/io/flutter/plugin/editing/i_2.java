// Stand-in for the Flutter engine's text input channel handler: it acts on its plugin (a).
package io.flutter.plugin.editing;

import android.graphics.Rect;
import channels.EditingState;
import channels.InputConfig;
import widget.TypedId;

public class i_2 {
	public final j_2 a;

	public i_2(j_2 plugin) {
		a = plugin;
	}

	// Sets the client's editing state.
	public void x(EditingState state) {
		a.h.state = state;
	}

	// Makes the framework client with this id and configuration the target.
	public void v(int id, InputConfig config) {
		a.e = new TypedId(2, id, 2);
		a.f = config;
		a.e(config);
	}

	// The client's bounds: its size moved by the transform's translation (column-major 4x4).
	public void w(double width, double height, double[] transform) {
		double left = transform[12];
		double top = transform[13];
		a.m = new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
	}
}
