// Stand-in for the Android SDK's android.test.ApplicationTestCase (the only served jar throws "Stub!"): an
// AndroidTestCase for an Application class; getContext() is the context the runner set with setContext(Context).
package android.test;

import android.app.Application;

public abstract class ApplicationTestCase<T extends Application> extends AndroidTestCase {
    public ApplicationTestCase(Class<T> applicationClass) {
    }
}
