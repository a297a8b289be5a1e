/*
 * Pairs a runtime class with a string of JSON data for that class.
 */
package com.mibevia.drive.service.data;

public class ClassData {
    public Class classType;
    public String jsonString;
}
