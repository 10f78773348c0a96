/*
 * Carries only the splash image URL, read through its single getter, with no setter.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/** The splash picture. */
public class BootDiagramBean implements Serializable {
    private String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
