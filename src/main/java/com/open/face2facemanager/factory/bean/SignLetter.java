/*
 * Package-private fields for a sign record; with no accessors, only code in this package or
 * reflection-based tools such as JSON mappers can read them.
 */
package com.open.face2facemanager.factory.bean;

public class SignLetter {
    String date;
    String time;
    String status;
    int num;
    int totalcount ;
}
