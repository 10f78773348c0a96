/*
 * Exercises the selection limit of the shared ImagePicker in multi-select mode. Adds past the
 * limit are refused, un-ticking frees a slot, and re-ticking a selected picture does not grow the
 * selection. clear() runs at the start and end because the singleton's selection outlives each
 * test.
 */
package com.face2facelibrary.common.view.imagepicker;

import static org.junit.Assert.*;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;

import org.junit.Test;

public class ImagePickerTest {
    private static ImageItem item(String path) {
        ImageItem i = new ImageItem();
        i.path = path;
        return i;
    }

    @Test
    public void selectionStopsAtTheLimit() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.clear();
        picker.setMultiMode(true);
        picker.setSelectLimit(2);
        assertTrue(picker.addSelectedImageItem(0, item("/a.jpg"), true));
        assertTrue(picker.addSelectedImageItem(1, item("/b.jpg"), true));
        // The third add is refused because two are already selected with a limit of 2.
        assertFalse(picker.addSelectedImageItem(2, item("/c.jpg"), true));
        assertEquals(2, picker.getSelectedImages().size());
        assertFalse(picker.isSelect(item("/c.jpg")));

        // un-ticking one makes room again; the same picture is not counted twice
        picker.addSelectedImageItem(0, item("/a.jpg"), false);
        assertTrue(picker.addSelectedImageItem(2, item("/c.jpg"), true));
        // A new ImageItem with the same path counts as already selected, so the size stays 2;
        // selections are matched by content, not by instance.
        assertTrue(picker.addSelectedImageItem(2, item("/c.jpg"), true));
        assertEquals(2, picker.getSelectedImages().size());
        picker.clear();
    }
}
