// Stand-in for the Android SDK's android.test.AndroidTestCase (the only served jar throws "Stub!"): a JUnit3 TestCase.
// The runner hands the context in, e.g. a Robolectric test: test.setContext(RuntimeEnvironment.getApplication()).
package android.test;

import android.content.Context;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
