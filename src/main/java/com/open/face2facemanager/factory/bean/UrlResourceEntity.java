package com.open.face2facemanager.factory.bean;

/** Answer of adding a resource by its address; the screen reads none of its fields. */
public class UrlResourceEntity {
}
