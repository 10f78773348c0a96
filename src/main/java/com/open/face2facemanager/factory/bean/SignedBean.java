/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.open.face2facemanager.factory.bean;

public class SignedBean {


}
