/*
 * Exercises FileService storage. Two tests put lists and read them back from the same instance,
 * testASave writes a list under the "test" name, testLoad reads it back through a fresh instance,
 * and testNull checks a key that was never put. testLoad only passes when data like that saved by
 * testASave already exists. setUp boots the lifecycle framework once per process through a static
 * flag.
 */
package com.mibevia.drive.test;

import android.app.Application;
import android.test.ApplicationTestCase;

import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.drive.service.FileService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SaveTest extends ApplicationTestCase<Application> {

    /**
     * The flag is static so the Bootstrap runs once across all test instances, since JUnit creates
     * a new instance for each test method.
     */
    private static boolean init;

    public SaveTest() {
        super(Application.class);
    }

    public void testStringsArray() {
        FileService fileService = new FileService();
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("Apple");
        strings.add("Cake");
        fileService.put("food", strings);
        // The untyped get returns Object, so this cast is unchecked and a wrong element type would
        // only show up when an element is read.
        ArrayList<String> savedStrings = (ArrayList<String>) fileService.get("food");
        assert savedStrings != null;
    }

    public void testIntArray() {
        FileService fileService = new FileService();
        ArrayList<Integer> integers = new ArrayList<Integer>();
        integers.add(19);
        integers.add(29);
        fileService.put("numbers", integers);
        ArrayList<Integer> savedIntegers = (ArrayList<Integer>) fileService.get("numbers");
        assert savedIntegers != null;
    }

    public void testASave() {
        FileService fileService = new FileService();
        // init names the stored file, and testLoad uses the same "test" name to read these values.
        fileService.init("test");
        ArrayList<Integer> integers = new ArrayList<Integer>();
        integers.add(10);
        integers.add(11);
        integers.add(12);
        fileService.put("numbers", integers);
        // Saving synchronously means the write has finished before the test returns.
        fileService.saveSynchronously();
    }

    public void testLoad() {
        FileService fileService = new FileService();
        fileService.init("test");
        fileService.loadSynchronously();

        // The anonymous TypeToken subclass carries the full generic type, so get can rebuild the
        // value as ArrayList<Integer> instead of returning Object.
        ArrayList<Integer> savedIntegers = fileService.get("numbers", new TypeToken<ArrayList<Integer>>() {
        });

        // Index 2 is the third value that testASave stored: the list 10, 11, 12 gives 12.
        assertEquals(savedIntegers.get(2).intValue(), 12);
    }

    public void testNull() {
        FileService fileService = new FileService();
        // A key that was never put is expected to yield null rather than throw.
        Object data = fileService.get("asdasdas");
        assertEquals(data, null);
    }

    protected void setUp() throws Exception {
        if (!init) {
            init = true;
            // The Bootstrap is built only for the effect of its constructor, and the empty
            // overrides add no signals, registrars or classes.
            new Bootstrap(getContext()) {

                @Override
                protected void initSignals(SignalsHelper signalsHelper) {

                }

                @Override
                protected void initRegistrars() {

                }

                @Override
                protected void initClasses() {

                }
            };
        }
    }
}
