package store;

import flow.Stream;
import async.Resumable;
import kotlin.jvm.functions.Function2;

// A store of data, updated by a suspending transform. Java, so that Kotlin reads getData() as data.
public interface DataSource {
	Object updateData(Function2<Object, Object, Object> transform, Resumable continuation);

	Stream getData();
}
