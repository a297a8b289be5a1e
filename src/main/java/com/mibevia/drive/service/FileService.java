/*
 * Stores values by key as Gson JSON together with their runtime class, and writes the whole map as
 * one JSON document to an app-private file. Map access is guarded by one lock, while disk reads
 * and writes run on a single worker thread, so they happen one at a time in the order they were
 * queued. init sets the file name and must come before load and save. initFromJson and toJson move
 * the same map format to and from other storage such as Drive.
 */
package com.mibevia.drive.service;

import android.content.Context;

import com.mibevia.androidlifecycle.G;
import com.mibevia.drive.service.data.ClassData;
import com.mibevia.drive.service.data.ClassDataDeserializer;
import com.mibevia.drive.service.data.ClassDataSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simple data storage that use Json and file stream to store data.
 */
public class FileService{

    private String fileName;
    private final Object synObject = new Object();
    private HashMap<String,ClassData> map = new HashMap<String, ClassData>();
    /**
     * Because there is one thread, a save queued after a load always runs after it.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * The map is replaced, not merged. A null parse result or unreadable JSON leaves the current
     * map.
     */
    public void initFromJson(String json)
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ClassData.class, new ClassDataDeserializer());
        Type typeOfHashMap = new TypeToken<HashMap<String,ClassData>>(){}.getType();
        HashMap<String,ClassData> hashMap = null;
        try {
            hashMap = gsonBuilder.create().fromJson(json, typeOfHashMap);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if(hashMap != null)
        {
            synchronized (synObject) {
                map = hashMap;
            }
        }
    }

    public void init(String fileName) {
        this.fileName = fileName.replaceAll("'[abAB09]]","_");
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is serialized at once, so later changes to the object are not stored; a null value
     * throws on getClass.
     */
    public void put(String key,Object object)
    {
        ClassData classData = new ClassData();
        classData.classType = object.getClass();
        classData.jsonString = new Gson().toJson(object);
        synchronized (synObject) {
            map.put(key, classData);
        }
    }

    public Object get(String key)
    {
        ClassData classData;
        synchronized(synObject){
            classData = map.get(key);
        }
        // Each call builds a new object of the recorded class; a missing key gives null.
        return classData == null ? null : new Gson().fromJson(classData.jsonString, classData.classType);
    }

    /**
     * For generic values such as lists, the TypeToken keeps element types that the recorded raw
     * class cannot carry.
     */
    public <T> T get(String key, TypeToken<T> typeToken)
    {
        ClassData classData;
        synchronized(synObject){
            classData = map.get(key);
        }
        return classData == null ? null : new Gson().fromJson(classData.jsonString, typeToken.getType());
    }

    /**
     * The callback runs on the worker thread after the write, even when the write failed.
     */
    public void save(final Runnable callback) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                saveSynchronously();
                if(callback != null) {
                    callback.run();
                }
            }
        });
    }

    public void saveSynchronously() {
        // MODE_PRIVATE replaces the whole file; write errors are only printed.
        try (FileOutputStream fileOutputStream = G.app.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            String json = toJson();
            final byte[] bytes = json.getBytes();
            fileOutputStream.write(bytes, 0, bytes.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toJson()
    {
        // Serialized under the lock so that concurrent put calls cannot change the map in the
        // middle of the write.
        synchronized (synObject)
        {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ClassData.class, new ClassDataSerializer());
            return gsonBuilder.create().toJson(this.map);
        }
    }

    /**
     * The callback runs on the worker thread after the read has been applied.
     */
    public void load(final Runnable callback) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                loadSynchronously();
                if(callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * A missing file, a failed read or unreadable JSON leaves the map unchanged, and the load
     * callback still runs.
     */
    public void loadSynchronously() {
        if(isFileExists(fileName)) {
            String json = null;
            try {
                FileInputStream fileInputStream = G.app.openFileInput(fileName);
                int available = fileInputStream.available();
                byte[] buffer = new byte[available];
                fileInputStream.read(buffer, 0, buffer.length);
                fileInputStream.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            initFromJson(json);
        }
    }

    /**
     * getFileStreamPath resolves the name inside the app's private files directory, where
     * openFileOutput writes.
     */
    private boolean isFileExists(String filename){
        File file = G.app.getFileStreamPath(filename);
        return file != null && file.exists();
    }

    /**
     * After shutdown, further save or load calls are rejected by the executor.
     */
    public void dispose() {
        synchronized (synObject) {
            map.clear();
        }
        executorService.shutdown();
    }

    @Override
    protected FileService clone() {
        FileService fileService = new FileService();
        fileService.map = this.map;
        fileService.fileName = this.fileName;
        return fileService;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
