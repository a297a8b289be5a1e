package com.mibevia.drive.test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

/**
 * Runs SaveTest, a JUnit3 ApplicationTestCase kept in main code, under Robolectric: each of its
 * test methods in name order (testLoad reads what testASave wrote), in one application.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTestRobolectricTest {

    @Test
    public void saveTestMethodsPass() throws Throwable {
        List<String> names = new ArrayList<>();
        for (Method method : SaveTest.class.getMethods()) {
            if (method.getName().startsWith("test") && method.getParameterCount() == 0) {
                names.add(method.getName());
            }
        }
        Collections.sort(names);
        assertFalse(names.isEmpty());
        for (String name : names) {
            SaveTest test = new SaveTest();
            test.setName(name);
            test.setContext(RuntimeEnvironment.getApplication());
            try {
                test.runBare();
            } catch (Throwable t) {
                throw new AssertionError("SaveTest." + name + " failed: " + t, t);
            }
            System.out.println("SaveTest." + name + " passed");
        }
    }
}
